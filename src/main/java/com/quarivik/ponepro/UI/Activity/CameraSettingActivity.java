package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;

/**
 * The flow of the settings screens that only dual-recorder cameras answer, in SensorActivity's
 * shape: on a MAX camera the current values are asked through CommandSocket and the reply reaches
 * transferData; single-recorder cameras get the not-open toast.
 */
public abstract class CameraSettingActivity extends Activity implements View.OnClickListener, ISimpleDataTransfer {
    public int statusBarHeight = -1;
    private final int layoutId;
    private ImageButton ib_back;

    public int FIRMWARE_TYPE = 1;//单录 1   双录 2

    protected CameraSettingActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Looks up the screen's own views.
     */
    protected abstract void initView();

    /**
     * Asks the camera for the values the screen shows.
     */
    protected abstract void requestCurrent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getStatusBarHeight();
        setStatusBar();
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        initView();
        getCurrentWifiInfo();
    }

    private void getStatusBarHeight(){
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            findViewById(R.id.title_view).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                requestCurrent();
                waitReply();
            }else if (wifiInfo.getSSID().contains("P-ONE_PRO_")){
                FIRMWARE_TYPE = 1;
                CustomToast.show(this, "此功能尚未开放", Toast.LENGTH_SHORT);
            }else{
                CustomToast.show(this, "Please connect the dash cam......", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The reply reaches transferData about 1 s later, on the main thread.
     */
    protected void waitReply(){
        CommandSocket.getInstance().setDataCallBack(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommandSocket.getInstance().doDataCallBack();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            this.finish();
        }
    }
}
