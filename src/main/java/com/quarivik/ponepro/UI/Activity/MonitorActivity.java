/*
 * Shows a live view of a Wi-Fi camera and maps the record, photo, microphone and camera-switch
 * buttons onto one of two control paths, picked from the SSID of the joined network. On the PRO
 * path (FIRMWARE_TYPE 1), commands go through the AmbaSDK singleton and their return codes are
 * read at once. On the MAX path (FIRMWARE_TYPE 2), they go through the CommandSocket singleton,
 * and the camera's JSON replies come back through transferData. getCurrentWifiInfo is reached from
 * onCreate, and from ifHide on each resume until startWithIPTag is set. It opens the chosen path,
 * sets the camera clock and starts a self-reposting tick on tickHandler that keeps the microphone
 * icons in step. A RemoteCam object reports channel events through onChannelEvent and takes
 * fragment requests through onFragmentAction, which become wait, progress or alert dialogs.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ambarella.streamview.AmbaStreamListener;
import com.ambarella.streamview.AmbaStreamSource;
import com.ambarella.streamview.AmbaStreamView;
import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.RemoteCam;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.connect.IChannelListener;
import com.quarivik.ponepro.connect.IFragmentListener;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;
import com.quarivik.ponepro.utils.DoubleClickUtils;
import com.quarivik.ponepro.widget.MediaController;
import com.quarivik.ponepro.widget.VideoView;
import com.tonmind.ambasdk.AmbaSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One instance receives button clicks, RemoteCam channel events, fragment actions, stream-view
 * status and CommandSocket replies. Every handler works on the fields below, so initView must have
 * bound the views before any of these callbacks can touch them.
 */
public class MonitorActivity extends BaseActivity implements ISimpleDataTransfer, View.OnClickListener, IChannelListener,
        IFragmentListener, AmbaStreamListener {
    /**
     * Built in onCreate from Constant.IP_ADDRESS. Only livePlay reads it; ambaVideoPlay builds the
     * same RTSP address on its own.
     */
    private String mVideoPath;

    /**
     * Player view used only by livePlay; the live view set up in onCreate is mAmbaVideo.
     */
    private VideoView mVideoView;
    /**
     * GL stream view. It is started in onCreate and onResume, stopped in onPause and on
     * invalid-stream events, and its height is set by setPlayerSize.
     */
    private AmbaStreamView mAmbaVideo;
    private Button btn_start_session;
    private Button btn_start_play;
    private Button btn_stop_session;

    /**
     * Shown instead of ll_monitor when the joined SSID matches neither camera pattern; its button
     * opens the Wi-Fi settings.
     */
    private RelativeLayout rl_goto_connect;
    private RelativeLayout rl_videoViewFinder;
    private LinearLayout ll_monitor;
    private Button btn_go_connect;

    /**
     * Paired with iv_open_voice: tapping the visible one asks for the opposite microphone state,
     * and only a success reply swaps which of the two is shown.
     */
    private ImageView iv_no_voice;
    private ImageView iv_open_voice;
    /**
     * Paired with iv_stop_record; a success or -14 result hides the tapped icon and shows the
     * other one.
     */
    private ImageView iv_start_record;
    private ImageView iv_stop_record;
    private ImageView iv_take_photo;
    /**
     * Made visible only on the MAX path in getCurrentWifiInfo, because only that path handles
     * ibtn_change_camera in onClick.
     */
    private ImageButton ibtn_change_camera;
    /**
     * Holds which microphone request was sent last: -1 before any, 0 after asking for "on" (and
     * after a camera switch), 1 after asking for "off". transferData uses it to decide which icon
     * a successful MAX micphone reply shows.
     */
    private int status = -1;


    /**
     * Camera id last sent to the MAX camera. Starting from vin_0, the first switch sends vin_1 and
     * the next sends vin_0 again.
     */
    private String cameraType = "vin_0";




    private static final String TAG = "MonitorActivity::";
    private static final int REQUEST_CODE_UPLOAD = 6384;
    private static final int REQUEST_CODE_WIFI_SETTINGS = 6385;

    private RemoteCam mRemoteCam;
    /**
     * Set by fragment action 1 and handed to RemoteCam after a reset.
     */
    private int mConnectivityType;
    /**
     * Session id from command events 23 and 24: a positive value after a successful start, 0 after
     * a successful close.
     */
    private int mSessionId;
    /**
     * Set by fragment action 36 for a .jpg path. It makes download-complete event 514 open an
     * image viewer instead of an alert, and is cleared after that.
     */
    private boolean mIsPreview;

    /**
     * At most one tracked alert and one tracked progress dialog exist. Every show helper dismisses
     * both first, so a new dialog replaces the old one.
     */
    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;

    /**
     * Read by the upload cancel button (event 515) and the upload-complete message (event 517),
     * which then clears it.
     */
    private String mPutFileName;
    /**
     * Set by fragment action 35 before getFile so the download progress dialog's Cancel button
     * knows which file to cancel. It is cleared after a normal (non-preview) download completes.
     */
    private String mGetFileName;

    static final String KEY_CONNECTIVITY_TYPE = "connectivity_type";
    static final String KEY_SELECTED_MODULE = "selected_module";
    static final String KEY_SELECTED_BT_DEVICE_NAME = "selected_bt_device_name";
    static final String KEY_SELECTED_BT_DEVICE_ADDR = "selected_bt_device_addr";

    public int FIRMWARE_TYPE = 1;  // 1 代表PRO，2代表纳米

    //ijk player
    private MediaController mMediaController;

    /**
     * Assigned in onCreate before getCurrentWifiInfo, whose PRO branch and tick runnables call
     * into it.
     */
    private AmbaSDK mSDK = null;

    // status bar height
    public int statusBarHeight = -1;
    /**
     * Flipped by ambaVideoPlay: the first call starts the Wi-Fi stream source and sets it; a
     * second call only clears it.
     */
    public boolean startWifiTag = false;
    private CommandSocket commandSocket = null;
    private boolean startWithIPTag = false; //连接设备的标志 false 为还没连接，true为已经连接上了。
    // Runs the periodic ticks that getCurrentWifiInfo starts; onDestroy stops them.
    private final Handler tickHandler = new Handler();

    /**
     * The order here matters. initView binds the views that ambaVideoPlay and getCurrentWifiInfo
     * use, and commandSocket and mSDK must be set before getCurrentWifiInfo runs the delayed clock
     * call and the ticks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, not only while the stream
        // plays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_monitor);
        // Fills statusBarHeight, which only setStatusBar reads.
        getStatusBarHeight();

        initView();
        commandSocket = CommandSocket.getInstance();

        mVideoPath = "rtsp://" + Constant.IP_ADDRESS + "/live";

        mSDK = AmbaSDK.getInstance();

        // Sets up the stream listener and renderer and starts the Wi-Fi stream source on the fixed
        // RTSP address.
        ambaVideoPlay();

        // Picks the control path from the current SSID; when neither pattern matches, ifHide
        // retries on each later resume.
        getCurrentWifiInfo();
        mRemoteCam = new RemoteCam(this);

        // RemoteCam is created after getCurrentWifiInfo, so nothing in that method may use
        // mRemoteCam.
        mRemoteCam.setQuerySessionFlag(true);
    }

    /**
     * Runs on every return to the activity. A disabled location setting brings back the toast and
     * dialog each time until it is turned on.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Location is checked because, on many Android versions, the SSID read from WifiManager is
        // only real with location enabled; without it, ifHide cannot recognise the camera network.
        if (!isLocationEnabled()) {
            CustomToast.show(MonitorActivity.this, "为保证正常使用请打开位置信息(Please open the GPS)", Toast.LENGTH_SHORT);
            AlertDialog.Builder builder = new AlertDialog.Builder(MonitorActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("为保证正常使用请打开位置信息(Please open the GPS)");
            builder.setPositiveButton("前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location settings. The Cancel button below just closes the
                    // dialog.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }

        // Restarts rendering that onPause stopped; ambaVideoPlay already started it once during
        // creation.
        mAmbaVideo.start();
        // This re-reads the SSID to toggle the panels and FIRMWARE_TYPE. The socket connect, the
        // SDK start, the clock setting and the periodic ticks are set up in getCurrentWifiInfo,
        // from onCreate, or from ifHide once the camera's Wi-Fi is joined later.
        ifHide();



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops stream rendering while the activity is in the background; onResume starts it
        // again.
        mAmbaVideo.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on tickHandler, which ends the
        // self-reposting tick chains started in getCurrentWifiInfo.
        tickHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-evaluates the joined network, for example after returning from the Wi-Fi settings. A MAX
     * or PRO name shows the monitor and starts the camera path if it has not been started yet, any
     * other name shows the connect panel, and a null WifiInfo leaves everything as it was.
     */
    private void ifHide() {
        // The application context is used so the WifiManager is not tied to this activity's
        // lifetime.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo myWifiInfo = wm.getConnectionInfo();
        if (myWifiInfo != null) {
            // getSSID usually returns the name wrapped in quotes, so a substring test still
            // matches where an equality test would not.
            if (myWifiInfo.getSSID().contains("P-ONE_MAX_")) {  //纳米
                FIRMWARE_TYPE = 2;
                rl_goto_connect.setVisibility(View.GONE);
                //获取到wifi名称之后，在这里进行匹配，范围界面
                ll_monitor.setVisibility(View.VISIBLE);
                // The flag stops a second socket connect, SDK start and tick chain when the camera
                // network was already handled in onCreate.
                if (!startWithIPTag) {
                    getCurrentWifiInfo();
                }
            } else if (myWifiInfo.getSSID().contains("P-ONE_PRO_")) {//PRO 需要确定参数才能直接播放
                FIRMWARE_TYPE = 1;
                ll_monitor.setVisibility(View.VISIBLE);
                rl_goto_connect.setVisibility(View.GONE);
                if (!startWithIPTag) {
                    getCurrentWifiInfo();
                }
            } else {
                // A network that matches neither pattern hides the controls and offers the connect
                // button; the flags and startWithIPTag keep their previous values.
                ll_monitor.setVisibility(View.GONE);
                rl_goto_connect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns whether any location mode or provider is on. It uses the single LOCATION_MODE
     * setting on API 19 and above, and the provider list below that.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Any mode other than LOCATION_MODE_OFF counts as enabled, whatever the accuracy
                // level.
                return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as disabled, so onResume shows the location prompt.
                return false;
            }
        } else {
            // Before API 19 the setting is a comma-separated list of allowed providers; an empty
            // or null list means none are on.
            return !TextUtils.isEmpty(Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Opens the control path that matches the joined SSID. The MAX branch connects the command
     * socket and schedules the clock; the PRO branch starts the SDK and sets the clock at once.
     * Both start a tick chain of about ten seconds on tickHandler and set startWithIPTag. Unlike
     * ifHide, it does not change ll_monitor's visibility. A null WifiInfo or an unmatched SSID
     * starts nothing, and the player is resized in every case.
     */
    private void getCurrentWifiInfo() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo myWifiInfo = wm.getConnectionInfo();
        if (myWifiInfo != null) {
            if (myWifiInfo.getSSID().contains("P-ONE_MAX_")) {  //纳米
                FIRMWARE_TYPE = 2;
                rl_goto_connect.setVisibility(View.GONE);
                //获取到wifi名称之后，在这里进行匹配，范围界面
                CommandSocket.getInstance().connect();
                startWithIPTag = true;

                // The clock is sent three seconds later rather than now, giving the connect call
                // above time to finish. This handler is not tickHandler, so onDestroy does not
                // remove it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCameraClock();
                    }
                },3000);

                // Only the MAX path offers switching cameras; the PRO branch hides this button.
                ibtn_change_camera.setVisibility(View.VISIBLE);
                // First tick after 50 ms. Each run then reposts itself for 9999 ms, so it repeats
                // roughly every ten seconds until onDestroy clears tickHandler.
                tickHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rescheduling before doing the work keeps the period steady however long
                        // the heartbeat and settings reads take.
                        tickHandler.postDelayed(this, 9999);
                        CommandSocket.getInstance().sendHeartbeat();
                        // Syncs the icons with the camera's audio_mic setting. A value other than
                        // "on" or "off" leaves both icons as they are.
                        if (mSDK.getAllCurrentSetting().getString("audio_mic").toString().equals("on")) {
                            iv_no_voice.setVisibility(View.GONE);
                            iv_open_voice.setVisibility(View.VISIBLE);
                        } else if (mSDK.getAllCurrentSetting().getString("audio_mic").toString().equals("off")) {
                            iv_no_voice.setVisibility(View.VISIBLE);
                            iv_open_voice.setVisibility(View.GONE);
                        }
                    }
                }, 50);
            } else if (myWifiInfo.getSSID().contains("P-ONE_PRO_")) {//PRO 需要确定参数才能直接播放
                FIRMWARE_TYPE = 1;
                rl_goto_connect.setVisibility(View.GONE);
                // The SDK is started on fixed addresses, the same host as the RTSP URL.
                // startWithIPTag records that this has happened, as the MAX branch does.
                AmbaSDK.getInstance().startWithIp(Constant.IP_ADDRESS, "192.168.42.2");
                startWithIPTag = true;
                // The PRO path handles no camera switch in onClick, so its button is hidden.
                ibtn_change_camera.setVisibility(View.GONE);
                tickHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tickHandler.postDelayed(this, 9999);
                        // Only logs the camera clock; nothing on screen changes.
                        getDeviceTime();
                        // Each tick reads the full settings object once for this log and once or
                        // twice more for the microphone check below.
                        Log.d("GHB单录 获取到的所有设置信息 ", mSDK.getAllCurrentSetting().toString());
                        if (mSDK.getAllCurrentSetting().getString("audio_mic").toString().equals("on")) {
                            iv_no_voice.setVisibility(View.GONE);
                            iv_open_voice.setVisibility(View.VISIBLE);
                        } else if (mSDK.getAllCurrentSetting().getString("audio_mic").toString().equals("off")) {
                            iv_no_voice.setVisibility(View.VISIBLE);
                            iv_open_voice.setVisibility(View.GONE);
                        }

                    }
                }, 50);

                // The local time is formatted as year-month-day and 24-hour time and sent right
                // away through the SDK. The MAX branch sends the same format through the socket
                // three seconds after connecting.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = simpleDateFormat.format(curDate);

                mSDK.settingDeviceTime(str);
            } else {//其他未知设备
                // An unknown network starts nothing and leaves startWithIPTag false, so a later
                // resume on a camera network can still start a path.
                rl_goto_connect.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every branch, including a null WifiInfo, so FIRMWARE_TYPE keeps its earlier
        // value (initially 1, giving 16:9) when no pattern matched.
        setPlayerSize();  // 播放器大小根据wifi来
    }

    /**
     * Writes the camera's camera_clock setting to the log, with "null" when the SDK returns none.
     */
    private void getDeviceTime(){
        Log.d("GHB单录 获取设备时间 = ",mSDK.getSettingItem("camera_clock")+"");
    }

    /**
     * Sends the phone's current local time over the command socket. It relies on commandSocket,
     * which onCreate assigns before the delayed call can run.
     */
    private void setCameraClock(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = simpleDateFormat.format(curDate);
        commandSocket.setCameraClock(str);
    }

    /**
     * Looks up the platform dimension by name. When the lookup fails, statusBarHeight stays -1.
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * On API 19 and above, shows the title view as a spacer, gives it the status bar height and
     * makes the status bar translucent. A height still at -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.title_view).getLayoutParams();
            layoutParams.height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Fits the stream view to the full screen width and picks the height from the aspect ratio of
     * the firmware type. With a width of 1080 px, PRO (1) gives 1080*9/16 = 607 after integer
     * division and MAX (2) gives 1080*3/4 = 810. Any other FIRMWARE_TYPE keeps the previous
     * height.
     */
    private void setPlayerSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        ViewGroup.LayoutParams lp = mAmbaVideo.getLayoutParams();
        if (FIRMWARE_TYPE == 1) {
            lp.height = screenWidth * 9 / 16;  //按照宽高比为 16：9
        } else if (FIRMWARE_TYPE == 2) {
            lp.height = screenWidth * 3 / 4;  //按照宽高比为 4：3
        }
        lp.width = screenWidth;
        mAmbaVideo.setLayoutParams(lp);
    }


    // view 初始化
    private void initView() {
        mVideoView = findViewById(R.id.video_view);
        rl_videoViewFinder = findViewById(R.id.rl_videoViewFinder);
        mAmbaVideo = findViewById(R.id.videoViewFinder);

        btn_start_session = findViewById(R.id.btn_start_session);
        btn_start_play = findViewById(R.id.btn_start_play);
        btn_stop_session = findViewById(R.id.btn_stop_session);

        iv_no_voice = findViewById(R.id.iv_no_voice);
        iv_open_voice = findViewById(R.id.iv_open_voice);
        iv_start_record = findViewById(R.id.iv_start_record);
        iv_stop_record = findViewById(R.id.iv_stop_record);
        iv_take_photo = findViewById(R.id.iv_take_photo);
        ibtn_change_camera = findViewById(R.id.ibtn_change_camera);

        btn_start_session.setOnClickListener(MonitorActivity.this);
        btn_start_play.setOnClickListener(MonitorActivity.this);
        btn_stop_session.setOnClickListener(MonitorActivity.this);
        iv_no_voice.setOnClickListener(MonitorActivity.this);
        iv_open_voice.setOnClickListener(MonitorActivity.this);
        iv_start_record.setOnClickListener(MonitorActivity.this);
        iv_stop_record.setOnClickListener(MonitorActivity.this);
        iv_take_photo.setOnClickListener(MonitorActivity.this);
        ibtn_change_camera.setOnClickListener(MonitorActivity.this);

        ll_monitor = findViewById(R.id.ll_monitor);
        rl_goto_connect = findViewById(R.id.rl_goto_connect);
        btn_go_connect = findViewById(R.id.btn_go_connect);
        btn_go_connect.setOnClickListener(MonitorActivity.this);
    }

    /**
     * Plays mVideoPath in the IjkPlayer-based VideoView. The controller is attached for setup and
     * then removed, so no playback controls show.
     */
    public void livePlay() {
        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mMediaController = new MediaController(this);

        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.requestFocus();
        mVideoView.start();
        //不显示控制区域
        mVideoView.setMediaController(null);
    }

    /**
     * Configures the Ambarella stream view for OpenGL ES 2 at the screen density, registers this
     * activity for stream events, starts the Wi-Fi source on the RTSP address, and begins
     * rendering.
     */
    public void ambaVideoPlay() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The listener is set on the stream source class as a whole, so onStreamViewEvent receives
        // status codes from the source, not from the view instance.
        AmbaStreamSource.setListener(this);
        mAmbaVideo.setEGLContextClientVersion(2);
        mAmbaVideo.setRendererDensity(metrics.density);
        try {
            // Only the first call starts the source. A second call only resets the flag, so a
            // third would start it again.
            if (!startWifiTag) {
                AmbaStreamSource.startWifi("rtsp://" + Constant.IP_ADDRESS + "/live");
                startWifiTag = true;
            } else {
                startWifiTag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //更改播放模式
        mAmbaVideo.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        //开始播放
        mAmbaVideo.start();
        mAmbaVideo.setKeepScreenOn(true);
    }

    /**
     * Fast repeated taps are rejected with a failure toast before anything else runs, including
     * the go-connect button. Otherwise the view id is routed to the AmbaSDK (FIRMWARE_TYPE 1) or
     * CommandSocket (FIRMWARE_TYPE 2) handling. The PRO path reads its result right away; the MAX
     * path waits for a JSON reply in transferData.
     */
    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastDoubleClick()) {
            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                    Toast.LENGTH_SHORT);
            return;
        } else {
            if (FIRMWARE_TYPE == 1) {
                switch (v.getId()) {
                    case R.id.btn_start_session:
                        Log.d("GHB_LOW", "Click connect !");
                        break;
                    case R.id.iv_start_record:
                        // The SDK return value is made a string so it can be compared with "0" and
                        // "-14". A null result becomes "null" and falls to the failure branch.
                        String takeVideoResult = mSDK.startDeviceRecord() + "";
                        Log.d("GHB", "Click stop record !");
                        if (takeVideoResult.equals("0")) {
                            iv_start_record.setVisibility(View.GONE);
                            iv_stop_record.setVisibility(View.VISIBLE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                                    Toast.LENGTH_SHORT);
                        } else if (takeVideoResult.equals("-14")) {
                            // -14: the camera is already in that state, as transferData treats
                            // the MAX reply.
                            iv_start_record.setVisibility(View.GONE);
                            iv_stop_record.setVisibility(View.VISIBLE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        }
                        Log.d("GHB 单录", "Click stop record ! result = " + takeVideoResult);
                        break;
                    case R.id.iv_stop_record:
                        // Mirrors the start case: "0" shows the start icon with a success toast,
                        // "-14" does the same with a failure toast, and anything else only reports
                        // failure.
                        String stopVideoResult = mSDK.stopDeviceRecord() + "";
                        Log.d("GHB", "Click start record !");
                        if (stopVideoResult.equals("0")) {
                            iv_start_record.setVisibility(View.VISIBLE);
                            iv_stop_record.setVisibility(View.GONE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                                    Toast.LENGTH_SHORT);
                        } else if (stopVideoResult.equals("-14")) {
                            // -14: the camera is already in that state, as transferData treats
                            // the MAX reply.
                            iv_stop_record.setVisibility(View.GONE);
                            iv_start_record.setVisibility(View.VISIBLE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        }
                        Log.d("GHB 单录", "Click start record ! result = " + stopVideoResult);
                        break;
                    case R.id.iv_take_photo:
                        Log.d("GHB", "Click take photo !");
                        // Success is judged only by the string not being empty. Any non-empty
                        // result, a number or "null" included, shows the success toast.
                        String resultImage = mSDK.deviceTakePhoto() + "";
                        if (!resultImage.equals("")) {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                                    Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        }
                        Log.d("GHB 单录", "Take photo ! result =" + resultImage);
                        break;
                    case R.id.iv_no_voice:
                        // Records that "on" was requested. The PRO path swaps the icons here from
                        // the return code, so the value mainly matters on the MAX path.
                        status = 0;
                        Log.d("GHB", "Click open voice !");
                        // The SDK takes a setting name and value; "0" means the camera accepted
                        // the change.
                        String resultOpen = mSDK.settingDeviceItem("audio_mic","on") + "";
                        if (resultOpen.equals("0")) {
                            iv_no_voice.setVisibility(View.GONE);
                            iv_open_voice.setVisibility(View.VISIBLE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                                    Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        }
                        Log.d("GHB 单录", "Click open voice ! result =" + resultOpen);
                        break;
                    case R.id.iv_open_voice:
                        // Records that "off" was requested, matching the value the MAX path reads
                        // in transferData.
                        status = 1;
                        Log.d("GHB", "Click close voice !");
                        String resultClose = mSDK.settingDeviceItem("audio_mic","off") + "";
                        if (resultClose.equals("0")) {
                            iv_no_voice.setVisibility(View.VISIBLE);
                            iv_open_voice.setVisibility(View.GONE);
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                                    Toast.LENGTH_SHORT);
                        } else {
                            CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                                    Toast.LENGTH_SHORT);
                        }
                        Log.d("GHB 单录", "Click close voice ! result =" + resultClose);
                        break;
                }
            } else if (FIRMWARE_TYPE == 2) {
                switch (v.getId()) {
                    case R.id.btn_start_session:
                        Log.d("GHB", "Click connect !");
                        // Connects the command socket again on demand; getCurrentWifiInfo already
                        // connected it once for this path.
                        CommandSocket.getInstance().connect();
                        break;
                    case R.id.iv_start_record:
                        Log.d("GHB", "Click record !");
                        // The MAX path sends the command, registers this activity as the
                        // ISimpleDataTransfer callback, and a second later asks the socket to
                        // deliver what it received. The icons change only in transferData, when
                        // the reply's rval is success or -14.
                        CommandSocket.getInstance().recordStart();
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                    case R.id.iv_stop_record:
                        Log.d("GHB", "Click record stop!");
                        CommandSocket.getInstance().recordStop();
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                    case R.id.iv_take_photo:
                        Log.d("GHB", "Click take photo !");
                        // Photo replies are matched in transferData by Constant.API_TAKE_PHOTO,
                        // where an rval of "0" means success.
                        CommandSocket.getInstance().takePhoto();
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                    case R.id.iv_no_voice:
                        Log.d("GHB", "Click close voice !");
                        // status must be set before the reply is handled. transferData swaps the
                        // icons only for a successful micphone reply, and status decides which
                        // way.
                        status = 0;
                        // The argument is the state requested: this icon is shown while the
                        // microphone is off, so tapping it asks for "on".
                        CommandSocket.getInstance().setMicphone("on");
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                    case R.id.iv_open_voice:
                        Log.d("GHB", "Click open voice !");
                        status = 1;
                        CommandSocket.getInstance().setMicphone("off");
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                    case R.id.btn_stop_session:
                        Toast.makeText(this, " dsfadsf ", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.ibtn_change_camera:
                        Log.d("GHB", "Click change camera !");
                        // Setting status to 0 here means a later successful micphone reply would
                        // show the open-voice icon; a camera-switch reply alone does not change
                        // the icons.
                        status = 0;
                        // Each tap switches to the other camera: the first to the rear (vin_1).
                        cameraType = cameraType.equals("vin_0") ? "vin_1" : "vin_0";
                        CommandSocket.getInstance().changeCamera(cameraType);
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        break;
                }
            }
        }

        // Checked outside the firmware branches, so the connect button works whatever
        // FIRMWARE_TYPE is, unless the fast-click guard returned first.
        if (v.getId() == R.id.btn_go_connect) {
            gotoWifiSetting();
        }
    }

    /**
     * Opens the system Wi-Fi list. After the user returns, onResume runs ifHide to check the newly
     * joined network.
     */
    private void gotoWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Extra keys read by some Wi-Fi settings screens; a screen that does not know them just
        // ignores them.
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("wifi_enable_next_on_connect", true);
        startActivity(intent);
    }

    /**
     * Can be called from a RemoteCam thread, so all handling is posted to the UI thread, where
     * dialogs and views may be touched. The parameters are final so the runnable can capture them.
     */
    @Override
    public void onChannelEvent(final int type, final Object param, final String... extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mask clears the low eight bits and the sign bit to get the channel base. For
                // example, 513 & 0x7fffff00 = 512 (data channel), 1026 gives 1024 (stream
                // channel), and 128 gives 0 (command channel). Any other base is ignored.
                switch (type & 0x7fffff00) {
                    case 0: // Command Channel
                        handleCmdChannelEvent(type, param, extra);
                        break;
                    case 512:    // Data Channel
                        handleDataChannelEvent(type, param);
                        break;
                    case 1024:  // Stream Channel
                        handleStreamChannelEvent(type, param);
                        break;
                }
            }
        });
    }



    /**
     * Handles command-channel codes below 256. Each code below 80 maps to a log, a dialog change,
     * a toast or a RemoteCam call; unknown codes are ignored.
     */
    private void handleCmdChannelEvent(int type, Object param, String... extra) {
        // codes from 80 upwards are errors
        if (type >= 80) {
            handleCmdChannelError(type, param);
            return;
        }
        switch (type) {
            case 3:
                // The raw text of the last command response is handed back to RemoteCam for its
                // debug handling.
                mRemoteCam.debugLastCmdResponse((String) param);
                break;
            case 4:
                showAlertDialog("Warning", (String) param);
                break;
            case 5:
                dismissDialog();
                break;
            case 10:
                // The param must be a JSONObject here, or the cast throws. A reply without rval is
                // only logged by the catch below.
                JSONObject settinginfo = (JSONObject) param;
                try {
                    if (settinginfo.getInt("rval") < 0) {
                        showAlertDialog("Warning", "Setting is not support by remote camera !");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
            case 35:
                dismissDialog();
                break;
            case 23:
                dismissDialog(); // the "Connecting" wait dialog of event 32
                // The param must be an Integer. Any positive id counts as a started session; 0 or
                // a negative one is reported as a failure.
                mSessionId = (int) param;
                if (mSessionId > 0) {
                    Toast.makeText(getApplicationContext(), "< Session Start >", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "< Session Start fail >", Toast.LENGTH_SHORT).show();
                }
                break;

            case 24:
                // For a close, 0 means success. Any other value is kept in mSessionId and reported
                // as a failure.
                mSessionId = (int) param;
                if (mSessionId != 0) {
                    Toast.makeText(getApplicationContext(), "< !! SessionClose:FAIL !! >", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "< !! SessionClosed !! >", Toast.LENGTH_SHORT).show();
                    mSessionId = 0;
                }
                break;
            case 32:
                showWaitDialog("Connecting to Remote Camera");
                break;
            case 33:
                showWaitDialog("Fetching Directory Info");
                break;
            case 34:
                showWaitDialog("Waking up the Remote Camera");
                break;
            case 36:
                // The param is a result code: 0 shows OK, any other value shows failure.
                int resultCode = (int) param;
                String msg = (resultCode == 0) ? "Set_Attribute OK" : "Set_Attribute failed";
                showAlertDialog("Info", msg);
                break;
            case 40:
                // Asks RemoteCam who holds the session; the result comes back through later
                // channel events.
                mRemoteCam.actionQuerySessionHolder();
                break;
        }
    }

    /**
     * Turns download (512–514), upload (515–517) and MD5 (518) events into dialogs. Progress codes
     * assume a start code already created mProgressDialog, whose maximum is 100.
     */
    private void handleDataChannelEvent(int type, Object param) {
        switch (type) {
            case 512:
                // The title tells an image preview apart from a normal download; Cancel stops the
                // file named by mGetFileName.
                showProgressDialog(mIsPreview ? "Please wait ..." : "Downloading ,,,", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        mRemoteCam.cancelGetFile(mGetFileName);
                    }
                });
                break;
            case 513:
                // The param is taken as a percentage, since the dialog's maximum is 100.
                mProgressDialog.setProgress((int) param);
                break;
            case 514:
                String localFile = (String) param;
                if (mIsPreview) {
                    dismissDialog();
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                    // The local path is shown as a file URI with an image MIME type, so any image
                    // viewer can open it.
                    i.setDataAndType(Uri.parse("file://" + localFile), "image/*");
                    startActivity(i);
                    mIsPreview = false;
                } else {
                    showAlertDialog("Info", "Downloaded to " + localFile);
                    // Only a normal download clears the name; the preview path never set it.
                    mGetFileName = null;
                }
                break;
            case 515:
                showProgressDialog("Uploading...", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        mRemoteCam.cancelPutFile(mPutFileName);
                    }
                });
                break;
            case 516:
                // Upload progress uses the same dialog and the same 0–100 scale as download
                // progress.
                mProgressDialog.setProgress((int) param);
                break;
            case 517:
                showAlertDialog("Info", "Uploaded to " + mPutFileName);
                mPutFileName = null;
                break;

            case 518:
                showWaitDialog("Calculating MD5");
                break;
        }
    }

    /**
     * Buffering (1024) shows a wait dialog, ready (1025) removes it, and failure (1026) stops the
     * live stream on RemoteCam before showing an error.
     */
    private void handleStreamChannelEvent(int type, Object param) {
        switch (type) {
            case 1024:
                showWaitDialog("Buffering...");
                break;
            case 1025:
                dismissDialog();
                break;
            case 1026:
                mRemoteCam.stopLiveStream();
                showAlertDialog("Error", "Cannot connect to LiveView!");
                break;
        }
    }

    /**
     * Handles command-channel errors 128 to 134. Most show an alert; 131 opens the Bluetooth
     * prompt, and 132 also resets RemoteCam after the alert.
     */
    private void handleCmdChannelError(int type, Object param) {
        switch (type) {
            case 128:
                showAlertDialog("Error", "Timeout! No response from Remote Camera!");
                break;
            case 129:
                showAlertDialog("Error", "Invalid Session! Please start session first!");
                break;
            case 130:
                showAlertDialog("Error", "Invalid bluetooth device");
                break;
            case 131:
                startBluetoothSettings();
                break;
            case 132:
                showAlertDialog("Error", "Lost connection with Remote Camera!");
                // After a lost connection, RemoteCam is reset so the next command starts from a
                // clean state.
                resetRemoteCamera();
                break;
            case 133:
                showAlertDialog("Error", "Cannot wakeup the Remote Camera");
                break;
            case 134:
                showAlertDialog("Error", "Cannot connect to the Camera. \n"
                        + "Please make sure the selected camera is on. \n"
                        + "If problem persists, please reboot both camera and this device.");
                break;
        }
    }

    /**
     * Turns numbered fragment actions into RemoteCam calls, with obj cast to the type each action
     * expects: an Integer for 1 and 25, and a String for most path and setting actions. Several
     * ids do nothing. A wrong obj type throws a ClassCastException.
     */
    @Override
    public void onFragmentAction(int actionID, Object obj, Integer... extra) {
        switch (actionID) {
            case 1:
                mConnectivityType = (int) obj;
                // RemoteCam is reset before the new connectivity type is applied, so no session
                // stays open on the old link.
                resetRemoteCamera();
                mRemoteCam.setConnectivity(mConnectivityType);
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                break;
            case 4:
                String[] params = (String[]) obj;
                break;
            case 5:
                // Opens Wi-Fi settings with a request code; the launching activity can then tell
                // this return apart from other results.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_CODE_WIFI_SETTINGS);
                break;
            case 16:
                mRemoteCam.getBatteryLevel();
                break;
            case 17:
                mRemoteCam.getAllSettings();
                break;
            case 18:
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                // Reads the BLE retry timeout and auto-reconnect flag from the default preferences
                // just before the session starts. The timeout defaults to "10", and a stored
                // non-numeric value makes parseInt throw.
                mRemoteCam.ble_connection_timeout = Integer.parseInt(sharedPref.getString("ble_connection_retry_timeout", "10"));
                mRemoteCam.gatt_autoConnect_flag = sharedPref.getBoolean("ble_gatt_auto_reconnect_checkbox", false);
                mRemoteCam.startSession();
                break;
            case 19:
                mRemoteCam.stopSession();
                break;
            case 20:
                String commandData = (String) obj;
                mRemoteCam.sendCommand(commandData);
                break;
            case 21:
                // The wait dialog stays up until a later event, such as command code 13 or 35 or
                // fragment action 24, dismisses it.
                showWaitDialog("Fetching Settings Info");
                mRemoteCam.getAllSettings();
                break;
            case 22:
                mRemoteCam.getSettingOptions((String) obj);
                break;
            case 23:
                mRemoteCam.setSetting((String) obj);
                break;
            case 24:
                dismissDialog();
                break;
            case 25:
                int setbtmode = (int) obj;
                mRemoteCam.setBitRate(setbtmode);
                break;
            case 26:
                mRemoteCam.setClientInfo();
                break;
            case 27:
                mRemoteCam.getTotalDiskSpace();
                break;
            case 28:
                mRemoteCam.getTotalFreeSpace();
                break;
            case 29:
                mRemoteCam.appStatus();
                break;
            case 30:
                mRemoteCam.getDeviceInfo();
                break;
            case 31:
                mRemoteCam.closeBLEConnection();
                break;
            case 32:
                String folderPath = (String) obj;
                mRemoteCam.changeFolder(folderPath);
                break;
            case 33:
                mRemoteCam.listDir((String) obj);
                break;
            case 34:
                mRemoteCam.deleteFile((String) obj);
                break;
            case 35:
                mGetFileName = (String) obj;
                mRemoteCam.getFile(mGetFileName);
                break;
            case 36:
                String streamFilePath = (String) obj;
                // A path ending in ".jpg" is downloaded and shown through event 514; any other
                // path, ".JPG" included since the test is case-sensitive, is streamed to an
                // external video player.
                if (streamFilePath.endsWith(".jpg")) {
                    mIsPreview = true;
                    mRemoteCam.getFile(streamFilePath);
                } else {
                    // RemoteCam gives a playback URL that is opened with a video/mp4 type; when no
                    // app handles it, a warning dialog is shown instead of crashing.
                    String playbackurl = mRemoteCam.streamFile(streamFilePath);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(playbackurl), "video/mp4");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        new AlertDialog.Builder(MonitorActivity.this)
                                .setTitle("Warning")
                                .setMessage("You don't have any compatible video player installed in your device. " + "Please install one (such as RTSP player) first.")
                                .setPositiveButton("OK", null).show();
                    }
                }
                break;
            case 37:
                mRemoteCam.getInfo((String) obj);
                break;
            case 38:
                new AlertDialog.Builder(MonitorActivity.this)
                        .setTitle("Warning")
                        .setMessage("Are you sure to format SD card?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
                break;
            case 39:
                mRemoteCam.getMediaInfo();
                break;
            case 40:
                mRemoteCam.burnFW((String) obj);
                break;
            case 41:
                String unattitem = (String) obj;
                mRemoteCam.setMediaAttribute(unattitem, 0);
                break;
            case 42:
                String attitem = (String) obj;
                mRemoteCam.setMediaAttribute(attitem, 1);
                break;
            case 43:
                String thumbPath = (String) obj;
                mRemoteCam.getThumb(thumbPath);
                break;
            case 44:
                mRemoteCam.getTotalFileCount();
                break;
            case 45:
                mRemoteCam.getAllPhotoFilesCount();
                break;
            case 46:
                mRemoteCam.getAllVideoFilesCount();
                break;
            case 47:
                mRemoteCam.getPWD();
                break;
            case 48:
                mRemoteCam.startVF();
                break;
            case 49:
                mRemoteCam.stopVF();
                break;
            case 50:
                mRemoteCam.takePhoto();
                break;
            case 51:
                mRemoteCam.startRecord();
                break;
            case 52:
                mRemoteCam.stopRecord();
                break;
            case 53:
                mRemoteCam.getRecordTime();
                break;
            case 54:
                mRemoteCam.startLiveStream();
                break;
            case 55:
                mRemoteCam.stopLiveStream();
                break;
            case 56:
                mRemoteCam.stopPhoto();
                break;
            case 57:
                mRemoteCam.forceSplit();
                break;
            case 58:
                String zom = (String) obj;
                // The zoom call needs a second value from extra; an empty extra array throws
                // ArrayIndexOutOfBoundsException.
                mRemoteCam.setZoom(zom, extra[0]);
                break;
            case 59:
                mRemoteCam.getZoomInfo((String) obj);
                break;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                break;
            case 71:
                // Replaces the markup of the last response with brackets for a plain toast. For
                // example, "<font color=#cc0029>x<br ></font>" becomes "[x]".
                String debugmsg = mRemoteCam.lastCommandResponse.replaceAll("<font color=#cc0029>", "[").replaceAll("<br ></font>", "]");
                Toast.makeText(getApplicationContext(), debugmsg, Toast.LENGTH_SHORT).show();
                break;
            case 73:
                // Actions 73 and 74 turn RemoteCam's session query flag on and off; onCreate turns
                // it on.
                mRemoteCam.setQuerySessionFlag(true);
                break;
            case 74:
                mRemoteCam.setQuerySessionFlag(false);
                break;
            case 80:
                String wifiMode = (String) obj;
                // The mode string comes from the fragment; the two port numbers are passed to
                // RemoteCam as they are.
                mRemoteCam.setWifiIP(wifiMode, 7878, 8787);
                break;
            case 81:
                mRemoteCam.getWifiSettings();
                break;
            case 82:
                String wifi_params = (String) obj;
                mRemoteCam.setWifiSettings(wifi_params);
                break;
            case 83:
                mRemoteCam.stopWifi();
                break;
            case 84:
                mRemoteCam.startWifi();
                break;
            case 85:
                mRemoteCam.restartWifi();
                break;
        }
    }

    /**
     * Replaces any tracked dialog with an alert whose OK button opens the system Bluetooth
     * settings.
     */
    private void startBluetoothSettings() {
        dismissDialog();
        mAlertDialog = new AlertDialog.Builder(MonitorActivity.this)
                .setTitle("Alert")
                .setMessage("Bluetooth is disabled currently. \n" + "Please turn it on first.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Used by error 132 and fragment action 1 to reset RemoteCam's connection state.
     */
    private void resetRemoteCamera() {
        mRemoteCam.reset();
    }

    /**
     * Replaces whatever tracked dialog is showing with a one-button alert, so only the newest
     * message stays on screen.
     */
    private void showAlertDialog(String title, String msg) {
        dismissDialog();
        mAlertDialog = new AlertDialog.Builder(MonitorActivity.this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Dismisses both tracked dialogs when they exist. The fields keep their old references, and
     * dismissing a dialog that is already gone is harmless.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * A non-cancelable wait dialog: only a later dismissDialog or another show helper removes it.
     */
    private void showWaitDialog(String msg) {
        dismissDialog();
        mProgressDialog = new ProgressDialog(MonitorActivity.this);

        mProgressDialog.setTitle("PLEASE WAIT ...");
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * A non-cancelable horizontal progress dialog from 0 to 100 whose Cancel button runs the given
     * listener. The transfer cancel calls are made through that listener.
     */
    private void showProgressDialog(String title, final DialogInterface.OnClickListener onClickListener) {
        dismissDialog();
        mProgressDialog = new ProgressDialog(MonitorActivity.this);

        mProgressDialog.setTitle(title);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", onClickListener);
        mProgressDialog.show();
    }

    @Override
    public void onStreamViewEvent(int event) {
        switch (event) {
            case -1:
                mAmbaVideo.stop();
                Log.d("GHB 播放状态：", "INVALID_URL");
                break;
            case -2:
                mAmbaVideo.stop();
                Log.d("GHB 播放状态：", "INVALID_STREAM");
                break;
            case 0:
                Log.d("GHB 播放状态：", "BUFFERING");
                break;
            case 1:
                Log.d("GHB 播放状态：", "PLAYING");
                break;
        }

    }

    /**
     * Handles JSON replies from the MAX camera sent through CommandSocket. msg_id is matched
     * against the Constant API ids, and rval decides the toast and which icons show. Android's
     * getString returns numbers as text, so an rval of 0 compares as "0". A missing field or
     * malformed text throws JSONException, which is caught and ignored, so the screen stays as it
     * was.
     */
    @Override
    public void transferData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg_id = jsonObject.getString("msg_id");
            if (msg_id.equals(Constant.API_RECORD_START)) {
                String rval = jsonObject.getString("rval") + "";
                if (rval.equals("0")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                            Toast.LENGTH_SHORT);
                    iv_start_record.setVisibility(View.GONE);
                    iv_stop_record.setVisibility(View.VISIBLE);
                } else if (rval.equals("-14")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                            Toast.LENGTH_SHORT);
                    iv_start_record.setVisibility(View.GONE);
                    iv_stop_record.setVisibility(View.VISIBLE);
                }
            } else if (msg_id.equals(Constant.API_RECORD_STOP)) {
                String rval = jsonObject.getString("rval") + "";
                if (rval.equals("0")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                            Toast.LENGTH_SHORT);
                    iv_start_record.setVisibility(View.VISIBLE);
                    iv_stop_record.setVisibility(View.GONE);
                } else if (rval.equals("-14")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                            Toast.LENGTH_SHORT);
                    iv_start_record.setVisibility(View.VISIBLE);
                    iv_stop_record.setVisibility(View.GONE);
                }
            } else if (msg_id.equals(Constant.API_SET_SETTING)) {
                String rval = jsonObject.getString("rval") + "";
                // type tells which setting the reply is about. Only micphone replies change icons
                // here; a camera-switch reply only shows the toast.
                String type = jsonObject.getString("type") + "";
                if (rval.equals("0")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                            Toast.LENGTH_SHORT);
                    // status 0 means "on" was requested, so the open-voice icon is shown; status 1
                    // shows the muted icon. With -1, no icon changes.
                    if (type.equals("micphone") && status == 0) {// no_voice
                        iv_no_voice.setVisibility(View.GONE);
                        iv_open_voice.setVisibility(View.VISIBLE);
                    } else if (type.equals("micphone") && status == 1) {// open_voice
                        iv_no_voice.setVisibility(View.VISIBLE);
                        iv_open_voice.setVisibility(View.GONE);
                    }
                }
            } else if (msg_id.equals(Constant.API_TAKE_PHOTO)) {
                // Any rval other than "0" counts as a failed photo; record replies instead ignore
                // codes other than 0 and -14.
                String rval = jsonObject.getString("rval") + "";
                if (rval.equals("0")) {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.success) + "",
                            Toast.LENGTH_SHORT);
                } else {
                    CustomToast.show(MonitorActivity.this, getResources().getText(R.string.fail) + "",
                            Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {

        }
    }
}
