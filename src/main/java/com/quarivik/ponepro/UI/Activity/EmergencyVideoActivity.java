/*
 * Lists videos and photos from a device on the joined Wi-Fi network, plus local copies under the
 * external-storage ptwo folders, in one horizontal strip with a preview image, a name and a
 * formatted time. The SSID sets FIRMWARE_TYPE. Type 1 reads lists straight from AmbaSDK in
 * initDataLow and renders them in fillDataLow. Type 2 sends a CommandSocket request and renders in
 * the onFileList callback. docTag is read by every handler and selects the list: 0, 1 and 2 for
 * the device's normal, event and photo tabs, and 3 and 4 for local videos and photos chosen from
 * the collection popup. Device loads run after 1000 ms Handler delays while setClickDisable locks
 * the tabs; the collection button downloads the selected item, and save and delete act on local
 * files.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.adapter.MyRecyclerAdapter;
import com.quarivik.ponepro.entity.NormalVideo;
import com.quarivik.ponepro.interfaces.INormalVideo;
import com.quarivik.ponepro.socket.CommandSocket;
import com.quarivik.ponepro.utils.AnimationUtils;
import com.quarivik.ponepro.utils.DownloadUtil;
import com.quarivik.ponepro.utils.UtilFile;
import com.quarivik.ponepro.widget.MyRecyclerView;
import com.tonmind.ambasdk.AmbaFile;
import com.tonmind.ambasdk.AmbaSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 紧急录像界面
 */
public class EmergencyVideoActivity extends BaseActivity implements INormalVideo, View.OnClickListener {


    /**
     * Nomal Video
     **/
    private ImageView iv_arrow, iv_group, iv_play;
    private MyRecyclerView recyclerview;
    private TextView tv_name, tv_video_birthtime, tv_my_collection;
    private RelativeLayout rl_my_collection, rl_normal_video, rl_emergency_video, rl_photo;
    private AlertDialog.Builder mDialog;
    private MyRecyclerAdapter adapter;
    /**
     * Model behind the strip. initDataLow and the popup items fill it in place, while onFileList
     * swaps in the callback's own list, so a later clear() empties that list object as well.
     */
    private List<NormalVideo> dataList = new ArrayList<>();
    private ImageView iv_collection;
    private ImageView iv_save, iv_delete;
    /**
     * Name of the selected type-2 item, used to build download URLs and passed to playback.
     * downloadThum and downFile overwrite it with the local file name they cut from their URL.
     */
    private String video_name = "";
    /**
     * Scratch value: first the raw 14-digit yyyyMMddHHmmss string, then the text shown, which
     * stays raw if parsing fails.
     */
    private String video_birth_time = "";
    /**
     * Stays -1 when the platform has no status_bar_height dimension.
     */
    public int statusBarHeight = -1;
    /**
     * Selects the list: 0 normal, 1 event, 2 photo from the device, 3 local videos, 4 local
     * photos. Listeners read it when they fire, not when they are attached.
     */
    private int docTag = 0;
    /**
     * Thumbnail URL prefix for type-2 lists, chosen in onFileList for docTag 0 to 2 and left
     * unchanged for other values.
     */
    private String docUrlHeader = "";

    //时间格式
    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * formatter2 parses the 14-digit strings the listeners build, and formatter1 renders them with
     * separators. Both are used from UI callbacks and main-looper Handler posts.
     */
    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss");

    /** Low版本 **/
    //进度条
    private ProgressDialog progressDialog;
    //单录文件列表
    private List<AmbaFile> dataList_low = new ArrayList<>();
    //SDK实例
    private AmbaSDK mSDK = null;
    //文件名称和文件绝对路径
    private String video_name_low = "";
    /**
     * Path of the item last chosen in a fillDataLow listener. Play, save, delete and the type-1
     * collection download all read it.
     */
    private String video_path_low = "";
    //PopupWindow 的显示
    PopupWindow window;

    /**
     * 1 when listing through AmbaSDK, 2 when listing through CommandSocket. getCurrentWifiInfo
     * sets it; with an unrecognised SSID it keeps its previous value, which is 1 at start.
     */
    public int FIRMWARE_TYPE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_video);
        // The height must be read first, because setStatusBar sizes the spacer view from
        // statusBarHeight.
        getStatusBarHeight();// 获取status_bar_height资源的ID
        setStatusBar();

        // The SDK instance is fetched before any posted initDataLow can run.
        mSDK = AmbaSDK.getInstance();

        initView();
        // The first load is left to onResume: two loads queued at once sent two list requests
        // whose joined replies CommandSocket never parsed, or reversed the one list twice.
    }


    @Override
    protected void onResume() {
        super.onResume();
        getCurrentWifiInfo();
        // docTag is reset after getCurrentWifiInfo has queued its load. That load runs 1000 ms
        // later, so it lists the normal tab.
        docTag = 0;
        // Resets the buttons to the device-tab state: save and delete hidden, play and collect
        // shown.
        iv_save.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        iv_collection.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.VISIBLE);
        rl_normal_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
        rl_emergency_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        rl_photo.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        rl_my_collection.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
    }

    private void getStatusBarHeight() {
        // getIdentifier returns 0 when the dimension is not found, which leaves statusBarHeight
        // unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

    }

    private void setStatusBar() {
        // Below KitKat the title_view spacer is left as the layout defines it and no translucent
        // flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取到状态栏
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            // The spacer fills the area behind the translucent status bar, so the content starts
            // below it.
            findViewById(R.id.title_view).getLayoutParams().height = statusBarHeight;
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_group = findViewById(R.id.iv_group);
        iv_group.setOnClickListener(this);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);

        recyclerview = findViewById(R.id.recyclerview);
        tv_name = findViewById(R.id.tv_name);
        tv_video_birthtime = findViewById(R.id.tv_video_birthtime);
        tv_my_collection = findViewById(R.id.tv_my_collection);

        rl_my_collection = findViewById(R.id.rl_my_collection);
        rl_my_collection.setOnClickListener(this);
        rl_normal_video = findViewById(R.id.rl_normal_video);
        rl_normal_video.setOnClickListener(this);
        rl_emergency_video = findViewById(R.id.rl_emergency_video);
        rl_emergency_video.setOnClickListener(this);
        rl_photo = findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(this);

        iv_collection = findViewById(R.id.iv_collection);
        iv_collection.setOnClickListener(this);
        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal layout, so the listeners receive the position of the item in view as the user
        // swipes.
        recyclerview.setLayoutManager(manager);



    }

    /**
     * Used for the first type-2 load. It sends the normal-video request, passes this activity to
     * setCallBack, and 1000 ms later calls doCallBackMethod. The tab handlers repeat these three
     * steps with other requests.
     */
    private void initData() {
        //请求数据
        CommandSocket.getInstance().getNormalVideo();
        CommandSocket.getInstance().setCallBack(EmergencyVideoActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommandSocket.getInstance().doCallBackMethod();
            }
        }, 1000);
    }

    private void initDataLow() {
        // Cleared in place rather than replaced, so the adapter built on the next render gets the
        // same list object.
        if (dataList != null) {
            dataList.clear();
        }
        // The event tab uses the SDK's event listing. The normal and photo tabs both use the media
        // listing and are told apart by the name filters below.
        if (docTag == 1) {
            dataList_low = mSDK.listAllEventFiles();
        } else {
            //请求数据
            dataList_low = mSDK.listAllMediaFiles();
        }

        Log.d("GHB 单录", "请求数据（单录）请求所有普通文件（视频，缩略图，图片） result = " + dataList_low);
        // Collects the entries to drop, so they can be removed in one pass after the loop.
        List<AmbaFile> al = new ArrayList<>();
        if (docTag == 0) {
            //根据类型来展示列表
            if (dataList_low != null && dataList_low.size() > 0 ){
                for (AmbaFile ambaFile : dataList_low) {
                    // The test is case-sensitive: the normal tab keeps entries whose names contain
                    // neither "MP4" nor "JPG". The collection click later turns the kept path into
                    // the media URL by swapping "jpg" for "MP4".
                    if (ambaFile.filename.contains("MP4")||ambaFile.filename.contains("JPG")){
                        al.add(ambaFile);
                    }
                }
                // removeAll changes the list object returned by the SDK, not a copy made here.
                dataList_low.removeAll(al);
                for (int i =0; i < dataList_low.size(); i++){
                    NormalVideo normalVideo = new NormalVideo();
                    normalVideo.filename = dataList_low.get(i).filename;
                    normalVideo.filepath = dataList_low.get(i).filepath;
                    dataList.add(normalVideo);
                }
                //去掉root目录
                dataList.remove(0);
            }
        } else if (docTag == 1) {
            //根据类型来展示列表
            if (dataList_low != null && dataList_low.size() > 0 ){
                // Event entries are kept unfiltered, and no leading entry is dropped.
                for (int i = 0; i < dataList_low.size(); i++){
                    NormalVideo normalVideo = new NormalVideo();
                    normalVideo.filename = dataList_low.get(i).filename;
                    normalVideo.filepath = dataList_low.get(i).filepath;
                    dataList.add(normalVideo);
                }
            }
        } else if (docTag == 2) {
            if (dataList_low != null && dataList_low.size() > 0){
                for (AmbaFile ambaFile : dataList_low) {
                    // The photo tab drops names containing "MP4" or lowercase "jpg", so kept names
                    // can hold uppercase "JPG". This is the opposite case rule to the normal tab.
                    if (ambaFile.filename.contains("MP4") || ambaFile.filename.contains("jpg")){
                        al.add(ambaFile);
                    }
                }
                dataList_low.removeAll(al);
                for (int i =0; i < dataList_low.size(); i++){
                    NormalVideo normalVideo = new NormalVideo();
                    normalVideo.filename = dataList_low.get(i).filename;
                    normalVideo.filepath = dataList_low.get(i).filepath;
                    dataList.add(normalVideo);
                }
                //去掉root目录
                dataList.remove(0);
            }

        }

        Log.d("GHB 单录", "处理过后的文件列表 result = " + dataList);
        // Rendering waits another 1000 ms on the main looper. A type-1 tab click therefore shows
        // its list about 2000 ms after the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fillDataLow();
            }
        }, 1000);

    }

    private void fillDataLow() {
        // The empty branch hides play and collect, and the non-empty branch does not show them
        // again; onResume and the tab handlers do that.
        if (dataList == null || dataList.size() == 0) {
            iv_play.setVisibility(View.GONE);
            iv_collection.setVisibility(View.GONE);
            iv_group.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_video_birthtime.setText(R.string.no_data);
            AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);

        } else {
            iv_group.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
        }
        // A fresh adapter and fresh listeners are attached on each render. They capture nothing
        // but the field references, so dataList and docTag are read at event time.
        adapter = new MyRecyclerAdapter(EmergencyVideoActivity.this, dataList, docTag, 1);

        recyclerview.setAdapter(adapter);
        recyclerview.setOnItemScrollChangeListener(new MyRecyclerView.onItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                // A negative position is ignored, which leaves the name, time and preview as they
                // were.
                if (position < 0) {
                    return;
                }
                video_name_low = dataList.get(position).getFilename();
                video_path_low = dataList.get(position).getFilepath();
                if (docTag == 0) {
                    // Builds the 14-character yyyyMMddHHmmss form as "20" plus two 6-digit slices
                    // of the path: chars 14–19 and 24–29. The path therefore has to be at least 30
                    // characters long. Event paths (docTag 1) use the same slices shifted one
                    // character right. Local files (docTag 3, 4) take the slices from the file
                    // name instead, at 0–5 and 10–15; a MAX phone keeps the camera's name, whose
                    // time is read as onFileList reads it.
                    video_birth_time = "20" + video_path_low.substring(14, 20) + video_path_low.substring(24, 30);
                } else if (docTag == 1) {
                    video_birth_time = "20" + video_path_low.substring(15, 21) + video_path_low.substring(25, 31);
                } else if (docTag == 2) {
                    video_birth_time = "20" + video_path_low.substring(14, 20) + video_path_low.substring(24, 30);
                } else if (docTag >= 3 && FIRMWARE_TYPE == 2) {
                    // Checked before the docTag 3 and 4 branches, so on type 2 the local name is
                    // cut at 5 to 20. Those 15 characters give 14 digits when they hold exactly
                    // one underscore, for example "yyyyMMdd_HHmmss" becomes "yyyyMMddHHmmss".
                    video_birth_time = video_name_low.substring(5, 20).replace("_", "");
                } else if (docTag ==3 ) {
                    video_birth_time = "20" + video_name_low.substring(0, 6) + video_name_low.substring(10, 16);
                } else if (docTag ==4 ) {
                    video_birth_time = "20" + video_name_low.substring(0, 6) + video_name_low.substring(10, 16);
                }
                try {
                    // A string formatter2 cannot parse is logged and shown raw.
                    video_birth_time = formatter1.format(formatter2.parse(video_birth_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_video_birthtime.setText(video_birth_time);
                AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);
                tv_name.setText(dataList.get(position).getFilename());

                if (docTag == 0) {
                    // The preview URL replaces the first 14 characters of the path with
                    // /DCIM/AMBA/ and keeps the next 22, so the path needs at least 36 characters.
                    // The photo tab uses the same cut.
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/"
                            + dataList.get(position).getFilepath().substring(14, 36)).into(iv_group);
                } else if (docTag == 1) {
                    // Event previews drop the first 15 characters, keep the rest and swap "MP4"
                    // for "jpg".
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/EVENT/" + dataList.get(position).getFilepath().substring(15).replace("MP4", "jpg")).into(iv_group);
                } else if (docTag == 2) {
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/" + dataList.get(position).getFilepath().substring(14, 36)).into(iv_group);
                } else if (docTag == 3) {
                    // Local video previews are looked up under ptwo/thumb with the name that
                    // downloadThum saves them under.
                    Glide.with(EmergencyVideoActivity.this).load(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/" + dataList.get(position).getFilename().replace("MP4", "jpg")).into(iv_group);
                } else if (docTag == 4) {
                    // Local photos are previewed from the file itself.
                    Glide.with(EmergencyVideoActivity.this).load(dataList.get(position).getFilepath()).into(iv_group);
                }
            }
        });

        adapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Unlike the scroll listener, this handler has no negative-position check. It
                // repeats the same time and preview logic and also toasts the file name.
                video_name_low = dataList.get(position).getFilename();
                video_path_low = dataList.get(position).getFilepath();
                if (docTag == 0) {
                    video_birth_time = "20" + video_path_low.substring(14, 20) + video_path_low.substring(24, 30);
                } else if (docTag == 1) {
                    video_birth_time = "20" + video_path_low.substring(15, 21) + video_path_low.substring(25, 31);
                } else if (docTag == 2) {
                    video_birth_time = "20" + video_path_low.substring(14, 20) + video_path_low.substring(24, 30);
                } else if (docTag >= 3 && FIRMWARE_TYPE == 2) {
                    video_birth_time = video_name_low.substring(5, 20).replace("_", "");
                } else if (docTag ==3 ) {
                    video_birth_time = "20" + video_name_low.substring(0, 6) + video_name_low.substring(10, 16);
                } else if (docTag ==4 ) {
                    video_birth_time = "20" + video_name_low.substring(0, 6) + video_name_low.substring(10, 16);
                }
                try {
                    video_birth_time = formatter1.format(formatter2.parse(video_birth_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_video_birthtime.setText(video_birth_time);
                AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);
                CustomToast.show(EmergencyVideoActivity.this, dataList.get(position).getFilename(), Toast.LENGTH_SHORT);
                tv_name.setText(dataList.get(position).getFilename());
                if (docTag == 0) {
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/" + dataList.get(position).getFilepath().substring(14, 36)).into(iv_group);
                } else if (docTag == 1) {
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/EVENT/" + dataList.get(position).getFilepath().substring(15).replace("MP4", "jpg")).into(iv_group);
                } else if (docTag == 2) {
                    Glide.with(EmergencyVideoActivity.this).load("http://" + Constant.IP_ADDRESS + "/DCIM/AMBA/" + dataList.get(position).getFilepath().substring(14, 36)).into(iv_group);
                } else if (docTag == 3) {
                    Glide.with(EmergencyVideoActivity.this).load(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/" + dataList.get(position).getFilename().replace("MP4", "jpg")).into(iv_group);
                } else if (docTag == 4) {
                    Glide.with(EmergencyVideoActivity.this).load(dataList.get(position).getFilepath()).into(iv_group);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     *  get the current ssid to decide if I am low version or max version
     */
    private void getCurrentWifiInfo() {
        // The application context is used for the Wi-Fi service lookup rather than the activity.
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // contains() ignores the double quotes that getSSID wraps around a named network. This
            // marker is checked before the type-1 marker.
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                CustomToast.show(EmergencyVideoActivity.this, "Loading...", Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求数据
                        initData();
                    }
                }, 1000);

            } else if (wifiInfo.getSSID().contains("P-ONE_PRO_")) {
                // The type-1 path also locks the tabs while its posted load runs.
                FIRMWARE_TYPE = 1;
                CustomToast.show(EmergencyVideoActivity.this, "Loading...", Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDataLow();
                        setClickDisable();
                    }
                }, 1000);
            } else {
                // No recognised marker: only a toast is shown, no list is loaded, and
                // FIRMWARE_TYPE keeps its value.
                CustomToast.show(EmergencyVideoActivity.this, "Loading......", Toast.LENGTH_SHORT);
            }
        }

    }

    /*
    加载网络上的视频列表
     */
    @Override
    public void onFileList(List<NormalVideo> dataList) {
        // On null, the previous list stays on screen and the tabs stay locked until
        // setClickDisable's 2000 ms timer frees them.
        if (dataList == null) {
            return;
        }
        // The passed list is reversed in place and then kept as the same object.
        Collections.reverse(dataList);
        this.dataList = dataList;

        if (this.dataList == null || this.dataList.size() == 0) {
            iv_play.setVisibility(View.GONE);
            iv_collection.setVisibility(View.GONE);
            iv_group.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_video_birthtime.setText(R.string.no_data);
            AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);


        } else {
            iv_group.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
        }
        // Mode 2 marks a CommandSocket list, where fillDataLow passes 1.
        adapter = new MyRecyclerAdapter(EmergencyVideoActivity.this, this.dataList, docTag, 2);
        // The header is picked once per render from docTag; values 3 and 4 keep the previous
        // header.
        if (docTag == 0) {
            docUrlHeader = "http://" + Constant.IP_ADDRESS + "/VIDEO/M_thumb/";
        } else if (docTag == 1) {
            docUrlHeader = "http://" + Constant.IP_ADDRESS + "/EVENT/M_thumb/";
        } else if (docTag == 2) {
            docUrlHeader = "http://" + Constant.IP_ADDRESS + "/PHOTO/M_photo/";
        }
        recyclerview.setAdapter(adapter);
        recyclerview.setOnItemScrollChangeListener(new MyRecyclerView.onItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                if (position < 0) {
                    return;
                }
                video_name = EmergencyVideoActivity.this.dataList.get(position).getFilename();
                // Every type-2 name is cut at 5 to 20 with underscores removed, so each name must
                // be at least 20 characters long.
                video_birth_time = video_name.substring(5, 20).replace("_", "");
                try {
                    video_birth_time = formatter1.format(formatter2.parse(video_birth_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_video_birthtime.setText(video_birth_time);
                AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);
                tv_name.setText(EmergencyVideoActivity.this.dataList.get(position).getFilename());
                // Video tabs show the thumbnail with the same name, ".MP4" changed to ".JPG". The
                // photo tab loads the photo itself from M_photo.
                if (docTag <=1) {
                    Glide.with(EmergencyVideoActivity.this).load(docUrlHeader + EmergencyVideoActivity.this.dataList.get(position).getFilename().replace(".MP4", ".JPG")).into(iv_group);
                } else if (docTag ==2 ) {
                    Glide.with(EmergencyVideoActivity.this).load(docUrlHeader + EmergencyVideoActivity.this.dataList.get(position).getFilename()).into(iv_group);
                }
            }
        });

        adapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                video_name = EmergencyVideoActivity.this.dataList.get(position).getFilename();
                video_birth_time = video_name.substring(5, 20).replace("_", "");
                try {
                    video_birth_time = formatter1.format(formatter2.parse(video_birth_time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_video_birthtime.setText(video_birth_time);
                AnimationUtils.showAndHiddenAnimation(tv_video_birthtime, AnimationUtils.AnimationState.STATE_HIDDEN, 2000);
                // This toast shows the formatted time, where fillDataLow's click toast shows the
                // name.
                CustomToast.show(EmergencyVideoActivity.this, video_birth_time, Toast.LENGTH_SHORT);
                tv_name.setText(EmergencyVideoActivity.this.dataList.get(position).getFilename());
                if (docTag <=1) {
                    Glide.with(EmergencyVideoActivity.this).load(docUrlHeader + EmergencyVideoActivity.this.dataList.get(position).getFilename().replace(".MP4", ".JPG")).into(iv_group);
                } else if (docTag ==2 ) {
                    Glide.with(EmergencyVideoActivity.this).load(docUrlHeader + EmergencyVideoActivity.this.dataList.get(position).getFilename()).into(iv_group);
                }
            }
        });
        adapter.notifyDataSetChanged();

        // Data has arrived, so the tabs unlock now instead of waiting for the 2000 ms timer.
        setClickAble();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The popup is dismissed but window is not cleared; isShowing() is then false, so the next
        // collection tap builds a new popup.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /**
     * 点击事件
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Intent intent = new Intent(EmergencyVideoActivity.this, PlayBackActivity.class);
                // video_name comes from the type-2 listeners or the last download, and
                // video_path_low from the fillDataLow listeners. docTag is sent as a String.
                intent.putExtra("video_name", video_name);
                intent.putExtra("video_path", video_path_low);
                intent.putExtra("docTag", "" + docTag);
                startActivity(intent);

                break;
            case R.id.iv_collection:
                if (docTag == 0) {
                    // Both target folders are created first. If either fails, a toast is shown and
                    // nothing is downloaded.
                    if (isFolderExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/normal_video/") && isFolderExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/")) {
                        if (FIRMWARE_TYPE == 1) {
                            // The thumbnail is requested before the media file, and each call
                            // resets video_name from its own URL. String.replace changes every
                            // match, so each "jpg" in the path becomes "MP4" and each "/tmp/SD0"
                            // becomes "/DCIM".
                            downloadThum("http://" + Constant.IP_ADDRESS + video_path_low.replace("/tmp/SD0","/DCIM"));
                            downFile("http://" + Constant.IP_ADDRESS + video_path_low.replace("jpg", "MP4").replace("/tmp/SD0","/DCIM"));
                        } else if (FIRMWARE_TYPE == 2) {
                            // Type-2 URLs are built from video_name, which the strip listeners set
                            // to the item's name.
                            downloadThum("http://" + Constant.IP_ADDRESS + "/VIDEO/M_thumb/" + video_name);
                            downFile("http://" + Constant.IP_ADDRESS + "/VIDEO/M_video/" + video_name);
                        }
                    } else {
                        CustomToast.show(EmergencyVideoActivity.this, "创建文件夹失败", Toast.LENGTH_SHORT);
                    }
                } else if (docTag == 1) {
                    if (isFolderExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/normal_video/") && isFolderExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/")) {
                        if (FIRMWARE_TYPE == 1) {
                            downloadThum("http://" + Constant.IP_ADDRESS + video_path_low.replace("/tmp/SD0","/DCIM"));
                            downFile("http://" + Constant.IP_ADDRESS + video_path_low.replace("jpg", "MP4").replace("/tmp/SD0","/DCIM"));
                        } else if (FIRMWARE_TYPE == 2) {
                            downloadThum("http://" + Constant.IP_ADDRESS + "/EVENT/M_thumb/" + video_name);
                            downFile("http://" + Constant.IP_ADDRESS + "/EVENT/M_video/" + video_name);
                        }
                    } else {
                        CustomToast.show(EmergencyVideoActivity.this, "创建文件夹失败", Toast.LENGTH_SHORT);
                    }
                } else if (docTag == 2) {
                    // Photos need only the photo folder, and no thumbnail is fetched.
                    if (isFolderExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/photo/")) {
                        if (FIRMWARE_TYPE == 1) {
                            // Every "jpg" in the path is changed to "JPG" to form the photo URL.
                            downFile("http://" + Constant.IP_ADDRESS + video_path_low.replace("jpg", "JPG").replace("/tmp/SD0","/DCIM"));
                        } else if (FIRMWARE_TYPE == 2) {
                            downFile("http://" + Constant.IP_ADDRESS + "/PHOTO/M_photo/" + video_name);
                        }
                    } else {
                        CustomToast.show(EmergencyVideoActivity.this, "创建文件夹失败", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.iv_save:
                // video_path_low is set by the fillDataLow listeners, so it holds the local path
                // of the selected collection item.
                String filePathToSave = video_path_low;
                Log.d("GHB 需要保存的文件路径：", filePathToSave);
                if (docTag == 3) {
                    // Local videos are handed to a media scanner connection with the video/mp4
                    // type.
                    MediaScannerConnection mMediaScanner = new MediaScannerConnection(EmergencyVideoActivity.this,null);
                    mMediaScanner.connect();
                    if(mMediaScanner != null && mMediaScanner.isConnected()){
                        mMediaScanner.scanFile(filePathToSave, "video/mp4");
                    }
                    CustomToast.show(EmergencyVideoActivity.this, getString(R.string.success), Toast.LENGTH_SHORT);
                } else if (docTag == 4) {
                    try {
                        // Local photos are inserted into MediaStore with a fixed title and
                        // description. A missing file raises FileNotFoundException, which shows
                        // the fail toast.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                filePathToSave,"title","description");
                        CustomToast.show(EmergencyVideoActivity.this, getString(R.string.success), Toast.LENGTH_SHORT);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        CustomToast.show(EmergencyVideoActivity.this, getString(R.string.fail), Toast.LENGTH_SHORT);
                    }
                }
                // The scan broadcast is sent for every docTag, after either branch above.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePathToSave)));
                sendBroadcast(scanIntent);
                break;
            case R.id.iv_delete:
                String filePathToDelete = video_path_low;
                // The selected file is deleted. For local videos, the thumbnail is also deleted at
                // the path that downloadThum's naming gives.
                UtilFile.deleteFile(filePathToDelete);
                if (docTag == 3) {
                    UtilFile.deleteFile(filePathToDelete.replace("/ptwo/normal_video/", "/ptwo/thumb/").replace("MP4", "jpg"));
                }
                // Calling onResume directly re-reads Wi-Fi, queues a device load and resets to the
                // normal tab, so the collection list is not redrawn.
                onResume();
                break;

            case R.id.rl_normal_video:
                // docTag is set before the post, so initDataLow reads 0 when it runs 1000 ms
                // later.
                docTag = 0;
                iv_play.setVisibility(View.VISIBLE);
                if (FIRMWARE_TYPE == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initDataLow();
                        }
                    }, 1000);
                }
                if (FIRMWARE_TYPE == 2) {
                    // Same request, callback and delayed-dispatch sequence as initData.
                    CommandSocket.getInstance().getNormalVideo();
                    CommandSocket.getInstance().setCallBack(EmergencyVideoActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommandSocket.getInstance().doCallBackMethod();
                        }
                    }, 1000);
                }
                // The tab is highlighted first, then the three device tabs are locked until data
                // or the timer frees them.
                changeBackColor(v);
                setClickDisable();
                break;

            case R.id.rl_emergency_video:
                docTag = 1;
                iv_play.setVisibility(View.VISIBLE);
                if (FIRMWARE_TYPE == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initDataLow();
                        }
                    }, 1000);
                }
                if (FIRMWARE_TYPE == 2) {
                    // The event tab differs from the normal tab only in the request it sends.
                    CommandSocket.getInstance().getEventVideo();
                    CommandSocket.getInstance().setCallBack(EmergencyVideoActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommandSocket.getInstance().doCallBackMethod();
                        }
                    }, 1000);
                }
                changeBackColor(v);
                setClickDisable();
                break;

            case R.id.rl_photo:
                // Photos cannot be played, so the play button is hidden before the load.
                iv_play.setVisibility(View.GONE);
                changeBackColor(v);

                docTag = 2;
                if (FIRMWARE_TYPE == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initDataLow();
                        }
                    }, 1000);
                }
                if (FIRMWARE_TYPE == 2) {
                    // Photo list request for type 2, dispatched after the same 1000 ms delay.
                    CommandSocket.getInstance().getPhote();
                    CommandSocket.getInstance().setCallBack(EmergencyVideoActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommandSocket.getInstance().doCallBackMethod();
                        }
                    }, 1000);
                }
                setClickDisable();
                break;
            case R.id.rl_my_collection:
                // This toggles the popup. Opening it flips the arrow up; the popup's items flip it
                // back down.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                } else {
                    showCollectionPop();
                    iv_arrow.setImageResource(R.mipmap.ic_arrow_up);
                }
                break;
            default:
                break;
        }
    }

    private void setClickAble() {
        // The collection tab is never locked, so only the three device tabs are restored.
        rl_normal_video.setClickable(true);
        rl_emergency_video.setClickable(true);
        rl_photo.setClickable(true);
    }

    /**
     * Locks the three camera tabs so a new request isn't sent while a list is loading. They unlock
     * after 2000 ms, or earlier when onFileList receives data.
     */
    private void setClickDisable() {
        // The toast is shown on every lock, including the type-1 load in getCurrentWifiInfo.
        rl_normal_video.setClickable(false);
        rl_emergency_video.setClickable(false);
        rl_photo.setClickable(false);
        CustomToast.show(EmergencyVideoActivity.this, "Loading...", Toast.LENGTH_SHORT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setClickAble();
            }
        }, 2000);
    }

    /**
     * Returns true when the path already exists, whatever kind of file it is, or when mkdirs
     * creates it with its parents. Returns false when mkdirs fails.
     */
    private boolean isFolderExists(String pathToDownload) {
        File dir = new File(pathToDownload);
        if (!dir.exists()) {
            // 先要创建文件夹  
            if (dir.mkdirs()) {
                return true;

            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Type 2 cuts characters 34 to 60, so the URL must be at least 60 characters long. Every
     * type-2 folder segment built in onClick is 15 characters, so one offset serves them all.
     */
    public void downloadThum(String pathToDownload) {
        if (FIRMWARE_TYPE == 1) {
            // The folder and file name are the last 22 characters: AMBA and EVENT differ in
            // length.
            video_name = pathToDownload.substring(pathToDownload.length() - 22).replace("/", "_");
        } else if (FIRMWARE_TYPE == 2) {
            video_name = pathToDownload.substring(34, 60).replace("/", "_");
        }
        // Logs the URL and name used below, each with its own swap applied.
        Log.d("GHB缩略图下载地址", pathToDownload.replace(".MP4", ".JPG"));
        Log.d("GHB缩略图下载名称", video_name.replace("MP4", "jpg"));
        // The URL swaps ".MP4" for the camera's ".JPG"; the name swaps "MP4" for "jpg", as the
        // collection reads and deletes it. A URL without ".MP4" is downloaded unchanged.
        DownloadUtil.get().downloadSimple(pathToDownload.replace(".MP4", ".JPG"),
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/",
                video_name.replace("MP4", "jpg"));

    }

    /**
     * In this class it is called from the collection handler for docTag 0 to 2. Other values leave
     * path empty, which would target the storage root.
     */
    public void downFile(String pathToDownload) {
        if (FIRMWARE_TYPE == 1) {
            // Cut as in downloadThum. This overwrites the name set there, so after a collection
            // click video_name holds the media file's name.
            video_name = pathToDownload.substring(pathToDownload.length() - 22).replace("/", "_");
        } else if (FIRMWARE_TYPE == 2) {
            video_name = pathToDownload.substring(34, 60).replace("/", "_");
        }
        Log.d("GHB 下载地址", pathToDownload);
        Log.d("GHB 下载名称", video_name);

        // Device videos, normal or event, share normal_video; photos go to photo.
        String path = "";
        if (docTag == 0) {
            path = "/ptwo/normal_video/";
            video_name.replace("jpg", "MP4");
        } else if (docTag == 1) {
            path = "/ptwo/normal_video/";
            video_name.replace("jpg", "MP4");
        } else if (docTag == 2) {
            path = "/ptwo/photo/";
            video_name.replace("jpg", "JPG");
        }

        // A new dialog is made for each download, and the field holds the latest one. It cannot be
        // cancelled, so it stays up until the success or failure callback.
        progressDialog = new ProgressDialog(EmergencyVideoActivity.this);    //进度条对话框
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("");
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);
        DownloadUtil.get().download(pathToDownload, Environment.getExternalStorageDirectory().getAbsolutePath() + path, video_name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onDownloading(int progress) {
                // Progress is on the 0 to 100 scale set by setMax.
                progressDialog.setProgress(progress);
            }
            @Override
            public void onDownloadFailed(Exception e) {
                Log.d("GHB 下载Exception", e.toString());
                // 下载失败时关闭不可取消的进度条
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void changeBackColor(View v) {
        // All four tabs are cleared first, so exactly one is highlighted for a known id.
        rl_normal_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        rl_emergency_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        rl_photo.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        rl_my_collection.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_uncheecked));
        switch (v.getId()) {
            case R.id.rl_normal_video:
                iv_collection.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                iv_save.setVisibility(View.GONE);
                rl_normal_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
                break;
            case R.id.rl_emergency_video:
                iv_collection.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                iv_save.setVisibility(View.GONE);
                rl_emergency_video.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
                break;
            case R.id.rl_photo:
                iv_collection.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                iv_save.setVisibility(View.GONE);
                rl_photo.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
                break;
            // tv_video and tv_pic are popup items passed in by showCollectionPop. They highlight
            // the collection tab and swap the collect button for save and delete.
            case R.id.tv_video:
                iv_collection.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_save.setVisibility(View.VISIBLE);
                rl_my_collection.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
                break;
            case R.id.tv_pic:
                iv_collection.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_save.setVisibility(View.VISIBLE);
                rl_my_collection.setBackgroundColor(ContextCompat.getColor(this, R.color.botton_cheecked));
                break;
            // Any other view leaves every tab unhighlighted and the buttons unchanged.
            default:
                break;
        }
    }


    private void showCollectionPop() {
        final View popView = getLayoutInflater().inflate(R.layout.pop_my_collection, null);
        TextView tv_video = popView.findViewById(R.id.tv_video);
        TextView tv_pic = popView.findViewById(R.id.tv_pic);
        ImageView iv_video_arrow = popView.findViewById(R.id.iv_video_arrow);
        ImageView iv_pic_arrow = popView.findViewById(R.id.iv_pic_arrow);

        // The arrow marks the local list shown now. On a device tab both arrows stay as the layout
        // sets them.
        if (docTag == 3) {
            iv_video_arrow.setVisibility(View.VISIBLE);
            iv_pic_arrow.setVisibility(View.INVISIBLE);
        } else if (docTag == 4 ) {
            iv_video_arrow.setVisibility(View.INVISIBLE);
            iv_pic_arrow.setVisibility(View.VISIBLE);
        }


        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docTag = 3;
                iv_play.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_save.setVisibility(View.VISIBLE);

                // Dismissed and then nulled, so the null checks in onClick, onPause and
                // dispatchTouchEvent skip it.
                window.dismiss();
                iv_arrow.setImageResource(R.mipmap.ic_arror_down);
                window = null;
                changeBackColor(v);

                //加载视频
                if (dataList != null) {
                    // Cleared in place. If dataList came from onFileList, that callback's list
                    // object is emptied too.
                    dataList.clear();
                }
                String saveUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/normal_video/";
                String pathThum = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/thumb/";
                String videoName = "";
                // Lists the files in normal_video, where both normal and event downloads are
                // saved.
                Vector<String> localVideo = getFileName(saveUrl);
                getFileName(pathThum);
                for (int i = 0; i< localVideo.size(); i++) {
                    videoName = localVideo.get(i) + "";
                    NormalVideo normalVideo = new NormalVideo();
                    normalVideo.filename = videoName;
                    // The full path is stored so that save and delete can use video_path_low
                    // directly.
                    normalVideo.filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/normal_video/" + videoName;
                    dataList.add(normalVideo);
                }
                // Rendered at once, without the 1000 ms delay used for device lists.
                fillDataLow();

                Log.d("GHB  localVideo =" , localVideo + "");
            }
        });

        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_play.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                iv_save.setVisibility(View.VISIBLE);
                docTag = 4;

                window.dismiss();
                iv_arrow.setImageResource(R.mipmap.ic_arror_down);
                window = null;
                changeBackColor(v);

                //加载图片
                if (dataList != null) {
                    // Same in-place clear as the video item, before the photo folder is read.
                    dataList.clear();
                }
                String saveUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/photo/";
                String videoName = "";
                Vector<String> localPhoto = getFileName(saveUrl);
                for (int i = 0; i< localPhoto.size(); i++) {
                    videoName = localPhoto.get(i) + "";
                    NormalVideo normalVideo = new NormalVideo();
                    normalVideo.filename = videoName;
                    normalVideo.filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ptwo/photo/" + videoName;
                    dataList.add(normalVideo);
                }
                // fillDataLow sees docTag 4 and previews each file from its own path.
                fillDataLow();
                Log.d("GHB  localPhoto = " , localPhoto + "");
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The popup is a quarter of the screen width and as tall as its content.
        window = new PopupWindow(popView, width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // It takes no focus and ignores outside touches, so dispatchTouchEvent decides what the
        // rest of the screen receives.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.update();
        // Anchored below the collection label, 20 px lower.
        window.showAsDropDown(tv_my_collection,0,20);

    }

    /**
     * 获取文件列表中的文件名称
     *
     * @param path 目录路径
     * @return 目录下的文件名称列表
     */

    public Vector<String> getFileName(String path) {
        // A Vector of file names is returned, never null.
        Vector<String> vector = new Vector<String>();                         // 存放文件名称列表
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when the path is missing, is not a directory, or cannot be read,
        // and an empty Vector is returned then.
        if (files == null) {
            return vector;
        }
        for (int i = 0; i < files.length; i++) {
            // Subfolders are skipped. Names come in the order listFiles gives, which Java does not
            // sort.
            if (!files[i].isDirectory()) {                                   // 判断是否为文件夹，目录
                String filename = files[i].getName();
                vector.add(filename);
                Log.d("GHB文件名" , "文件名 ： " + filename);
            }
        }
        return vector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
      // While the popup is showing, every touch to the activity's window is dropped, so the strip
      // and buttons do not respond. The popup has its own window and still receives taps.
      if (window != null && window.isShowing()) {
          return false;
      } else {
          return super.dispatchTouchEvent(ev);
      }
    }
}
