package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.adapter.NormalVideoAdapter;
import com.quarivik.ponepro.entity.NormalVideo;
import com.quarivik.ponepro.interfaces.INormalVideo;
import com.quarivik.ponepro.socket.CommandSocket;
import com.quarivik.ponepro.widget.HorizontalListView;
import com.tonmind.ambasdk.AmbaFile;
import com.tonmind.ambasdk.AmbaSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists normal videos from the dash cam. The data source depends on which camera's Wi-Fi network
 * the phone is joined to.
 */
public class NormalVideoListActivity extends Activity implements INormalVideo {
    private ImageView iv_video;
    private TextView tv_video_name;
    private ListView listview;
    private HorizontalListView lv_normal_video = null;
    private List<NormalVideo> dataList = null;
    private List<AmbaFile> dataList_low = null;
    private NormalVideoAdapter normalVideoAdapter = null;
    private AmbaSDK mSDK = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_video_list);
        mSDK = AmbaSDK.getInstance();
        initView();
        // Runs after initView, so the list view already exists before onFileList sets its
        // adapter.
        getCurrentWifiInfo();
    }
    private void initView(){
        tv_video_name=findViewById(R.id.tv_video_name);
        iv_video=findViewById(R.id.iv_video);
        lv_normal_video=findViewById(R.id.lv_normal_video);
        lv_normal_video.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection can only happen once onFileList has set the adapter, so dataList is
                // set here and shares the adapter's positions.
                tv_video_name.setText(dataList.get(position).getFilename());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void initData(){
        CommandSocket.getInstance().getNormalVideo();
        CommandSocket.getInstance().setCallBack(this);
        // Built on the main thread from onCreate, so run also executes on the main thread.
        // The callback is registered first, and this fires one second after the request is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommandSocket.getInstance().doCallBackMethod();
            }
        },1000);
    }
    private void initDataLow() {
        dataList_low = mSDK.listAllMediaFiles();
        // Shown as the MAX list is; the first entry is the card's root, which the files tab drops too.
        List<NormalVideo> videos = new ArrayList<>();
        for (int i = 1; i < dataList_low.size(); i++) {
            NormalVideo normalVideo = new NormalVideo();
            normalVideo.filename = dataList_low.get(i).filename;
            normalVideo.filepath = dataList_low.get(i).filepath;
            videos.add(normalVideo);
        }
        onFileList(videos);
        CustomToast.show(this,"",Toast.LENGTH_SHORT);
    }
    private void getCurrentWifiInfo() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null) {
            // Uses contains rather than equals, since getSSID may wrap the name in quotes and only
            // the underscore-ended prefix is fixed.
            if (info.getSSID().contains("P-ONE_MAX_")) {
                initData();
            } else if (info.getSSID().contains("P-ONE_PRO_")) {
                initDataLow();
            } else {
                CustomToast.show(this,"Please connect the dash cam......", Toast.LENGTH_SHORT);
            }
        }
    }
    @Override
    public void onFileList(List<NormalVideo> dataList) {
        this.dataList = dataList;
        normalVideoAdapter = new NormalVideoAdapter(this.dataList, this);
        lv_normal_video.setAdapter(normalVideoAdapter);
    }
}
