/*
 * Plays one video full screen, choosing its source from the intent and from which camera network
 * the phone is on. onCreate runs in a fixed order: window flags and layout first, then the Wi-Fi
 * check that sets FIRMWARE_TYPE, then the path choice that reads it, then the video view is wired
 * to its controller and buffering indicator and started. The default source is the camera's RTSP
 * live stream, replaced by a VIEW intent's data or by an HTTP or local path built from the docTag
 * and video extras. The back button finishes the activity, and rotation resizes the video view
 * from the screen size measured at creation.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.widget.MediaController;
import com.quarivik.ponepro.widget.VideoView;
import com.tonmind.ambasdk.AmbaSDK;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayBackActivity extends Activity implements View.OnClickListener{
    private ImageButton ib_back;
    private VideoView mVideoView;
    /**
     * Measured once in onCreate and reused on every rotation, so they keep the orientation the
     * activity started in.
     */
    private int screenWidth;
    private int screenHeigth;
    private String videoName = "";
    private String videoPathLow = "";
    private String docTag = "";
    private MediaController mMediaController;
    private String mVideoPath;
    private View mBufferingIndicator;
    /**
     * Stays -1 when the platform dimension status_bar_height is not found.
     */
    public int statusBarHeight = -1;
    private String TAG = "PlayBackActivity";
    public int FIRMWARE_TYPE = 1;  //固件类型  1：P-ONE_PRO  2：P-ONE_MAX
    private AmbaSDK mSDK = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);                //保持屏幕常亮，不锁屏
        setFullScreen();//设置全屏
        setContentView(R.layout.activity_play_back);
        initView();
        getScreenSize();
        getStatusBarHeight();
        setStatusBar();
        // Must run before the path choice below, which reads FIRMWARE_TYPE; if the SSID matches
        // neither camera, the default 1 is kept.
        getCurrentWifiInfo();
        mSDK = AmbaSDK.getInstance();
        // The native player libraries are loaded before the video view below starts playback.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // Live stream by default; it is kept when docTag is absent or, on type 2, is not 0, 1 or
        // 3.
        mVideoPath = "rtsp://" + Constant.IP_ADDRESS + "/live";
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        if (!TextUtils.isEmpty(intentAction) && intentAction.equals(Intent.ACTION_VIEW)) {
            mVideoPath = intent.getDataString();
        }
        docTag = intent.getStringExtra("docTag");          //0:Normal; 1:Emergency; 3:Local
        videoName = intent.getStringExtra("video_name");   //录像文件名
        // A VIEW intent brings no extras: its data stays the path to play.
        if (docTag == null) {
        } else if (FIRMWARE_TYPE == 1) {
            // Maps the thumbnail path to its video; replace changes every occurrence, so
            // "/tmp/SD0/NORMAL/A.jpg" becomes "/DCIM/NORMAL/A.MP4".
            videoPathLow = intent.getStringExtra("video_path").replace("jpg", "MP4").replace("/tmp/SD0", "/DCIM");
            Log.d("GHB单录(文件路径和文件名)："+ String.valueOf(getClass()), "video_name =" + videoName + "/videoPathLow = " + videoPathLow);
            if (docTag.equals("3")) {
                // Local files (tag 3) sit beside the photos, under normal_video instead of photo,
                // on both firmware types.
                mVideoPath = intent.getStringExtra("video_path").replace("/ptwo/photo/", "/ptwo/normal_video/");
                Log.d("GHB本地视频文件路径", mVideoPath);
            }else{
                mVideoPath = "http://" + Constant.IP_ADDRESS+videoPathLow;
            }
        } else if (FIRMWARE_TYPE == 2) {
            if (docTag.equals("3")) {
                mVideoPath = intent.getStringExtra("video_path").replace("/ptwo/photo/", "/ptwo/normal_video/");
            }else if(docTag.equals("0")){
                // On type 2 the server path comes from the tag and the bare file name, not from
                // video_path.
                mVideoPath = "http://" + Constant.IP_ADDRESS + "/VIDEO/M_video/"+videoName;
            }else if(docTag.equals("1")){
                mVideoPath = "http://" + Constant.IP_ADDRESS + "/EVENT/M_video/"+videoName;
            }
            Log.d("GHB视频文件路径", mVideoPath);
        }
        if ("".equals(videoName)) {
        }
        Log.d("GHB(文件路径)：", "mVideoPath = " + mVideoPath);
        mBufferingIndicator = findViewById(R.id.buffering_indicator);
        mMediaController = new MediaController(this);
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.requestFocus();
        // The controller and buffering indicator are attached first, so they follow this playback
        // from its start.
        mVideoView.start();
    }
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }
    private void getScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeigth = wm.getDefaultDisplay().getHeight();
    }
    private void getStatusBarHeight() {
        Resources resources = this.getResources();
        // getIdentifier returns 0 when the dimension does not exist, which the check below guards.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
    }
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            // Height 0 keeps the title view in the layout while it takes no space under the
            // translucent status bar.
            findViewById(R.id.title_view).getLayoutParams().height = 0;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    private void getCurrentWifiInfo() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null) {
            if (info.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
            } else if (info.getSSID().contains("P-ONE_PRO_")) {
                FIRMWARE_TYPE = 1;
            } else {
                CustomToast.show(this,"Please connect the dash cam......", Toast.LENGTH_SHORT);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the profiling session opened in onCreate.
        IjkMediaPlayer.native_profileEnd();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "竖屏");
            ViewGroup.LayoutParams videoParams = mVideoView.getLayoutParams();
            videoParams.width = screenWidth;
            // For a 1080 px wide screen: 1080 * 9 / 16 = 607 after integer division, a 16:9 box.
            videoParams.height = screenWidth * 9 / 16;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "横屏");
            ViewGroup.LayoutParams videoParams = mVideoView.getLayoutParams();
            // Swaps the sizes taken in onCreate, which fills the screen when they were measured in
            // portrait.
            videoParams.width = screenHeigth;
            videoParams.height = screenWidth;
        }
    }
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
