/*
 * Shows how full the camera's SD card is on a wave gauge and lets the user format the card. The
 * Wi-Fi SSID read in onCreate sets FIRMWARE_TYPE, and that picks the device path. SSIDs containing
 * "P-ONE_MAX_" (type 2) go through the CommandSocket singleton: recording and viewfinder are
 * stopped, total space is requested, and free space is requested later from transferData. SSIDs
 * containing "P-ONE_PRO_" (type 1) read both sizes synchronously from AmbaSDK. Both paths store
 * the used fraction in value. Formatting and finish restart recording on the path that matches
 * FIRMWARE_TYPE.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.UI.CustomView.WaveProgress;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;
import com.tonmind.ambasdk.AmbaSDK;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SdCardInfoActivity extends Activity implements View.OnClickListener,ISimpleDataTransfer {

    /**
     * Stays -1 when the platform dimen lookup fails, and setStatusBar still assigns it as the
     * spacer height.
     */
    public int statusBarHeight = -1;
    private ImageButton ib_back;
    private Button btn_sd_formart;
    private WaveProgress wave_progress_bar;
    private AlertDialog.Builder builder;

    private Random mRandom;
    /**
     * Both sizes start at 1, and transferData treats 1 as "not received yet": the first space
     * reply fills totalSize and the second fills freeSize.
     */
    private int totalSize = 1;
    private int freeSize = 1;
    private CommandSocket commandSocket = null;
    private AmbaSDK mSDK = null;

    /**
     * Used fraction between 0 and 1, for example total 32000 and free 8000 give (32000 - 8000) /
     * 32000 = 0.75, drawn as 75 on the gauge; the gauge click handler reuses it.
     */
    private float value;

    /**
     * Stays 1 when the SSID matches neither camera, so onClick and restartRecord then take the
     * AmbaSDK path.
     */
    public int FIRMWARE_TYPE = 1;//单录 1   双录 2

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mRandom = new Random();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdcard_info);
        // Must run before setStatusBar, which reads statusBarHeight.
        getStatusBarHeight();
        setStatusBar();
        // Both singletons are fetched before getCurrentWifiInfo, because initData and initDataLow
        // use them at once.
        commandSocket = CommandSocket.getInstance();
        mSDK = AmbaSDK.getInstance();
        initView();
        getCurrentWifiInfo();
    }

    private void getStatusBarHeight(){
        // Looks up the platform's own dimen by name; 0 means the resource was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void setStatusBar(){
        // set translucent status bar in android 4.4
        if(Build.VERSION.SDK_INT >= 19){
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            // The title view becomes a spacer exactly as tall as the status bar, so the layout
            // starts below the now translucent bar.
            findViewById(R.id.title_view).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView(){

        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        btn_sd_formart = findViewById(R.id.btn_sd_formart);
        btn_sd_formart.setOnClickListener(this);
        wave_progress_bar = findViewById(R.id.wave_progress_bar);
        wave_progress_bar.setOnClickListener(this);
    }

    private void getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID usually returns the name in double quotes; contains matches either way.
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                initData();//双录 初始化 SD卡 存储数据
            }else if (wifiInfo.getSSID().contains("P-ONE_PRO_")){
                FIRMWARE_TYPE = 1;
                initDataLow();//单录 初始化 SD卡 存储数据
            }else{
                CustomToast.show(this, "Please connect the dash cam......", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Stops recording and the viewfinder, asks for total space, and registers this activity as the
     * data callback. After 1000 ms on the main thread it calls doDataCallBack, and the reply is
     * handled in transferData.
     */
    private void initData(){

        commandSocket.recordStop();
        commandSocket.stopVF();
        commandSocket.getSpace("total");
        commandSocket.setDataCallBack(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                commandSocket.doDataCallBack();
            }
        }, 1000);
    }
    /**
     * Synchronous PRO path, for example total 29000 and free 7250 give 21750 / 29000 = 0.75 and a
     * gauge value of 75; a total of 0 gives NaN, since the division is done in float.
     */
    private void initDataLow(){
        totalSize = mSDK.getSDCardTotalSpace();
        freeSize= mSDK.getSDCardFreeSpace();

        value =  (float)(totalSize - freeSize)/totalSize;
        wave_progress_bar.setValue(value * 100);
        Log.d("GHB单录freeSize/totalSize",freeSize+"/"+totalSize);
        Log.d("GHB单录value",""+value*100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_sd_formart:

                // Recording and viewfinder are stopped through AmbaSDK before the dialog shows,
                // whatever the firmware type.
                mSDK.stopDeviceRecord();
                mSDK.stopDeviceVF();
                //弹窗提示
                builder = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(getString(R.string.restart_tips))
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //请求 点击格式化方法
                                if (FIRMWARE_TYPE == 2){
                                    // The MAX camera is formatted through the socket, and nothing
                                    // else happens here.
                                    commandSocket.formatSdCard();
                                }else if (FIRMWARE_TYPE == 1){
                                    mSDK.stopDeviceRecord();
                                    // Both runnables are posted with the same 1000 ms delay, so
                                    // they run back to back in posting order: the viewfinder stop
                                    // first, then the format.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mSDK.stopDeviceVF();
                                        }
                                    }, 1000);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // formatSDCard's result is compared as text, and "0"
                                            // counts as success; recording and viewfinder are
                                            // restarted whatever the result.
                                            String result = mSDK.formatSDCard()+"";
                                            Log.d("GHB单录 格式化卡=", result+"");
                                            mSDK.startDeviceRecord();
                                            mSDK.resetDeviceVF();
                                            if (result.equals("0")){
                                                wave_progress_bar.setValue(0);//格式化成功后
                                                CustomToast.show(SdCardInfoActivity.this, "操作成功", Toast.LENGTH_SHORT);
                                                // Ends the whole app process after a successful
                                                // format.
                                                System.exit(0);
                                            }else {
                                                CustomToast.show(SdCardInfoActivity.this, "操作失败", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel restarts what was stopped before the dialog opened.
                                restartRecord();
                                dialog.dismiss();
                            }
                        });
                builder.create().show();


                break;
            case R.id.wave_progress_bar:
                // Redraws the gauge from the stored fraction and shows the raw number, for example
                // "0.75 ".
                wave_progress_bar.setValue(value * 100);
                CustomToast.show(SdCardInfoActivity.this, value+" ", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Runs restartRecord on every finish, including the back button here and the system back
        // key, whose default handling calls finish.
        restartRecord();
        super.finish();
    }

    /**
     * Starts recording and the viewfinder again on the path that stopped them: CommandSocket on
     * MAX (initData), AmbaSDK otherwise.
     */
    private void restartRecord() {
        if (FIRMWARE_TYPE == 2) {
            commandSocket.recordStart();
            commandSocket.resetVF();
        } else {
            mSDK.startDeviceRecord();
            mSDK.resetDeviceVF();
        }
    }

    @Override
    public void transferData(String msg) {
        try {
            // The replies to recordStop and stopVF can come in the same chunk as the space reply,
            // which is the last one.
            JSONObject obj = new JSONObject(msg.substring(msg.lastIndexOf("}{") + 1));
            // Example: "{...}{\"msg_id\":5,...}" keeps only the part from the last "{"; with no
            // "}{", lastIndexOf gives -1 and +1 gives 0, so the whole message is parsed.
            String msg_id = obj.getString("msg_id");

            if (msg_id.equals(Constant.API_GET_SPACE)) {
                String rval = obj.getString("rval") + "";
                if (rval.equals("0")) {
                    // The first successful space reply is the total. Free space is then requested
                    // the same way initData requested the total: callback registered, reply pulled
                    // 1000 ms later.
                    if (totalSize == 1) {
                        totalSize = obj.getInt("param") ;
                        CommandSocket.getInstance().getSpace("free");
                        CommandSocket.getInstance().setDataCallBack(this);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CommandSocket.getInstance().doDataCallBack();
                            }
                        }, 1000);
                        Log.d("GHB双录 totalSize = ",totalSize+"");
                    }else {
                        // The second successful space reply is the free space.
                        freeSize = obj.getInt("param");
                        Log.d("GHB双录 totalSize = ",freeSize+"");
                    }
                    // Draws only once both sizes have arrived, as the used percentage like
                    // initDataLow.
                    if (totalSize!=1&&freeSize!=1){
                        value = (float)(totalSize - freeSize)/totalSize;
                        wave_progress_bar.setValue(value * 100);
                    }
                }
            }else {
                // Any other reply is only logged.
                Log.d("GHB双录 totalSize data = ",msg+"");
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, and the gauge keeps its previous
            // value.
            e.printStackTrace();
        }
    }
}
