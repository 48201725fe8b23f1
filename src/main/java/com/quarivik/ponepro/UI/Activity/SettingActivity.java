/*
 * Shows the settings screen for a dash cam reached over Wi-Fi and sends each settings row either
 * to another activity or to a device command. The connected SSID sets FIRMWARE_TYPE, and that
 * field then picks one of two paths. Type 1 calls the AmbaSDK singleton directly and reads its
 * return values. Type 2 calls a CommandSocket command method, registers this activity with
 * setDataCallBack and runs doDataCallBack one second later. transferData parses JSON strings keyed
 * by msg_id into toasts or a version dialog, and finish is overridden so type 1 devices restart
 * recording and preview when the screen closes.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;
import com.tonmind.ambasdk.AmbaSDK;
import com.tonmind.ambasdk.AmbaSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every settings row and as the ISimpleDataTransfer that
 * CommandSocket is given in each type 2 request.
 */
public class SettingActivity extends Activity implements View.OnClickListener, ISimpleDataTransfer{

    private ImageButton             ib_back;
    private LinearLayout            ll_setting_wifi;  //切换WIFI密码
    private LinearLayout            ll_setting_record;  //定时录影
    private LinearLayout            ll_setting_sound;  //声音选项
    private LinearLayout            ll_setting_sensor;  //感应器
    private LinearLayout            ll_setting_sdcard;  //储存选项
    private LinearLayout            ll_setting_reset;  //恢复出厂设置
    private LinearLayout            ll_update;  //固件升级
    private LinearLayout            ll_version_info;  //版本信息
    private LinearLayout            ll_setting_emmc;  //存储器开关

    /**
     * Exists only on type 2 layouts; its row is made invisible for type 1, and toggling it sends
     * "open" or "close" through CommandSocket.
     */
    private ToggleButton            switch_button_emmc;

    private AlertDialog.Builder     versionBuilder;
    /**
     * Reused by both version dialogs, the type 1 one built from AmbaSetting and the type 2 one
     * built from a device-info reply, so it only ever holds the last dialog built.
     */
    private AlertDialog.Builder     versionBuilderLow;
    private AlertDialog.Builder     resetBuilder;
    private AlertDialog.Builder     upgradeBuilder;


    /**
     * Stays at -1 when the platform dimen lookup finds no resource; setStatusBar copies whatever
     * value is here into the spacer view's height.
     */
    public  int                     statusBarHeight = -1;

    /**
     * Assigned at the end of onCreate; it is only used later, from click handlers and finish.
     */
    private AmbaSDK mSDK    = null;
    // 1: 停车卫士 (P-ONE_PRO_)，2: 车机 (P-ONE_MAX_)
    public int FIRMWARE_TYPE = 1;
    /**
     * Replaced by getAllCurrentSetting on each type 1 version-info click, so the initial empty
     * instance is never read for the dialog.
     */
    private AmbaSetting allSettingLow       = new AmbaSetting();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView looks up views, and initView
        // must run before getCurrentWifiInfo, which changes the visibility of rows that initView
        // found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before setStatusBar, which reads statusBarHeight.
        getStatusBarHeight();
        setStatusBar();
        initView();
        getCurrentWifiInfo();
        mSDK       = AmbaSDK.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
    * 获取当前连接的WIFI SSID
    * */
    private void getCurrentWifiInfo() {
        // 获取当前wifi名称
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID usually returns the name wrapped in quotes, which is why contains is used
        // instead of equals.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // The two SSID prefixes are checked in order, so an SSID containing both is treated as
            // type 2; the type 2 branch is the only one that shows the storage-switch row.
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")){
                FIRMWARE_TYPE = 2;
                ll_setting_emmc.setVisibility(View.VISIBLE);
                ll_setting_wifi.setVisibility(View.VISIBLE);
                ll_setting_sensor.setVisibility(View.VISIBLE);
            }else if (wifiInfo.getSSID().contains("P-ONE_PRO_")){
                FIRMWARE_TYPE = 1;
                ll_setting_emmc.setVisibility(View.INVISIBLE);
                ll_setting_wifi.setVisibility(View.VISIBLE);
                ll_setting_sensor.setVisibility(View.VISIBLE);
            }else {
                // When neither prefix matches, FIRMWARE_TYPE keeps its default of 1 and the row
                // visibility stays as the layout defines it, so the type 1 AmbaSDK paths are still
                // used.
                CustomToast.show(this,"Please connect the dash cam......",Toast.LENGTH_SHORT);//未连接上停车卫士设备
            }
        }
    }

    /**
     * Looks up the system "status_bar_height" dimen by name; getIdentifier returns 0 when it is
     * not found, so a positive id is required before reading a pixel size.
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * On KITKAT and later the status bar is made translucent, and the title_view_doc spacer is
     * sized to the status bar height so the content below is not drawn under it.
     */
    private void setStatusBar(){
        //顶部填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.title_view_doc).setVisibility(View.VISIBLE);
            findViewById(R.id.title_view_doc).getLayoutParams().height = statusBarHeight;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * The storage row gets no click listener, because its switch handles input; every other row
     * sends clicks to onClick.
     */
    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        ll_setting_wifi = findViewById(R.id.ll_setting_wifi);
        ll_setting_wifi.setOnClickListener(this);
        ll_setting_record = findViewById(R.id.ll_setting_record);
        ll_setting_record.setOnClickListener(this);
        ll_setting_sound = findViewById(R.id.ll_setting_sound);
        ll_setting_sound.setOnClickListener(this);
        ll_setting_sensor = findViewById(R.id.ll_setting_sensor);
        ll_setting_sensor.setOnClickListener(this);
        ll_setting_sdcard = findViewById(R.id.ll_setting_sdcard);
        ll_setting_sdcard.setOnClickListener(this);
        ll_setting_reset = findViewById(R.id.ll_setting_reset);
        ll_setting_reset.setOnClickListener(this);
        ll_update = findViewById(R.id.ll_update);
        ll_update.setOnClickListener(this);
        ll_version_info = findViewById(R.id.ll_version_info);
        ll_version_info.setOnClickListener(this);
        ll_setting_emmc = findViewById(R.id.ll_setting_emmc);
        switch_button_emmc = findViewById(R.id.switch_button_emmc);

        // Both branches send the same request with a different argument. The argument is set
        // first, then this activity is registered, and doDataCallBack runs 1000 ms later on the
        // main thread's Handler.
        switch_button_emmc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置车机，open是打开，close是关闭
                if (isChecked) {
                    CommandSocket.getInstance().setTroubleFile("open");
                    CommandSocket.getInstance().setDataCallBack(SettingActivity.this);
                    // 延时1秒发送
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //发送命令
                            CommandSocket.getInstance().doDataCallBack();
                        }
                    }, 1000);
                } else {
                    CommandSocket.getInstance().setTroubleFile("close");
                    CommandSocket.getInstance().setDataCallBack(SettingActivity.this);
                    // 延时1秒发送
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //发送命令
                            CommandSocket.getInstance().doDataCallBack();
                        }
                    }, 1000);
                }
            }
        });
    }


    /**
     * Type-dependent rows read FIRMWARE_TYPE, which was set once in onCreate, so a device change
     * while this screen is open is not picked up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.ll_setting_wifi:// 设置wifi SSID和密码
                startActivity(new Intent(this, WlanRenameActivity.class));
                break;
            case R.id.ll_setting_record:// 行车记录设置

                startActivity(new Intent(this, RecordTimeActivity.class));

                break;
            case R.id.ll_setting_sound:// 声音设置
                startActivity(new Intent(this, SoundActivity.class));
                break;
            case R.id.ll_setting_sensor:// 传感器
                startActivity(new Intent(this, SensorActivity.class));
                break;
            case R.id.ll_setting_sdcard:// 存储选项
                startActivity(new Intent(this, SdCardInfoActivity.class));
                break;
            case R.id.ll_setting_reset:// 恢复出场设置
                if (FIRMWARE_TYPE == 1) {
                    // 停车卫士
                } else if (FIRMWARE_TYPE == 2) {
                    // 车机
                }

                // The dialog is rebuilt on every click, and the chosen button decides between
                // running the restore and restarting capture.
                resetBuilder = new AlertDialog.Builder(this).setTitle("")
                        .setMessage(R.string.recover_tips).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // For type 1, recording stops at once, then two runnables are
                                // posted with the same 1000 ms delay. Runnables posted for the
                                // same time run in the order they were posted, so preview stops
                                // before restoreDevice is called.
                                if (FIRMWARE_TYPE == 1) {
                                    // 停车卫士
                                    mSDK.stopDeviceRecord();// 暂停录像
                                    // 延时1秒发送
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //暂停预览
                                            mSDK.stopDeviceVF();// 暂停预览
                                        }
                                    }, 1000);

                                    // 延时1秒发送
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //恢复出场设置
                                            String resetReturn = mSDK.restoreDevice()+"";
                                            Log.d("GHB单录 恢复出厂设置=", resetReturn+"");
                                            if (resetReturn.equals("0")) {
                                                CustomToast.show(SettingActivity.this,"操作成功，请退出APP重新连接记录仪",Toast.LENGTH_SHORT);
                                                finish();
                                                // finish runs first, and for type 1 it restarts
                                                // recording and preview, and then the process exits
                                                // so the app must reconnect to the recorder.
                                                System.exit(0);
                                            }else {
                                                CustomToast.show(SettingActivity.this,"操作失败",Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }, 1000);



                                } else if (FIRMWARE_TYPE == 2) {
                                    // 车机
                                    CommandSocket.getInstance().defaultSetting("yes");
                                    // The defaultSetting argument is set before registering and
                                    // sending; the outcome is reported in transferData under
                                    // API_SET_SETTING, with type Apk_default or Apk_fw.
                                    CommandSocket.getInstance().setDataCallBack(SettingActivity.this);
                                    // 延时1秒发送
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //发送命令
                                            CommandSocket.getInstance().doDataCallBack();
                                        }
                                    }, 1000);
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel restarts recording and preview for both firmware types,
                                // because the call is not checked against FIRMWARE_TYPE.
                                mSDK.startDeviceRecord();// 打开录像
                                mSDK.resetDeviceVF();// 打开预览
                                dialog.dismiss();
                            }
                        });
                resetBuilder.create().show();
                break;
            case R.id.ll_update:// 固件更新
                upgradeBuilder = new AlertDialog.Builder(this).setTitle("")
                        .setMessage("固件升级操作要花费一段时间请耐心等待，确定要升级吗？")
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The upgrade result is only logged; the "in progress" toast
                                // appears whatever value upgrade returns.
                                if (FIRMWARE_TYPE == 1) {
                                    // 停车卫士
                                    String resetReturn = mSDK.upgrade("/AmbaSysFW.bin") + "";// 升级固件
                                    Log.d("GHB单录 固件升级=", resetReturn + "");
                                    CustomToast.show(SettingActivity.this,"正在执行，请稍后",Toast.LENGTH_SHORT);
                                } else if (FIRMWARE_TYPE == 2) {
                                    // 车机
                                    CustomToast.show(SettingActivity.this, "此功能尚未开放", Toast.LENGTH_SHORT);
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                upgradeBuilder.create().show();
                break;
            case R.id.ll_version_info:// 固件版本信息
                if (FIRMWARE_TYPE == 1) {
                    // A fresh snapshot of all device settings is fetched on each click, so the
                    // dialog shows the current firmware values.
                    allSettingLow = mSDK.getAllCurrentSetting();// 获取全部设置

                    // Builds three lines, each a localized label followed by a value: hw_version,
                    // fw_version and fw_datetime, joined with newlines.
                    String getVersion = getString(R.string.dvr_mcu)+allSettingLow.getString("hw_version")+"\n"+getString(R.string.dvr_system_ver)
                            +(String)allSettingLow.get("fw_version")+"\n"+getString(R.string.dvr_system_date)+(String)allSettingLow.get("fw_datetime");
                    Log.d("GHB单录 获取到的所有设置信息1 ", allSettingLow.toString());
                    // The negative button has empty text, so only the close button does anything
                    // visible.
                    versionBuilderLow = new AlertDialog.Builder(this).setTitle("")
                            .setMessage(getVersion)
                            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    versionBuilderLow.create().show();
                } else if (FIRMWARE_TYPE == 2) {
                    // The type 2 version dialog is not built here; it is built in transferData
                    // when a reply with msg_id API_GET_DEVICEINFO is parsed.
                    CommandSocket.getInstance().getFirmwareInfo();
                    CommandSocket.getInstance().setDataCallBack(this);
                    // 延时1秒发送
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //发送命令
                            CommandSocket.getInstance().doDataCallBack();
                        }
                    }, 1000);
                }
                break;
        }
    }

    /**
     * Every exit route comes through here, including the back button and a successful type 1
     * restore. This is where type 1 capture is restarted before the activity is destroyed.
     */
    @Override
    public void finish() {


        if (FIRMWARE_TYPE == 1) {
            // 停车卫士
            mSDK.startDeviceRecord();// 打开录像
            mSDK.resetDeviceVF();// 打开预览
        } else if (FIRMWARE_TYPE == 2) {
            // 车机
        }


        // Type 2 needs no restart because its paths never stop recording or preview.
        super.finish();

    }


    /**
     * Any JSONException, whether from bad JSON or a missing msg_id, rval, type or version key,
     * ends the method in the catch without any toast or dialog.
     */
    @Override
    public void transferData(String datastring) {

        try {
            JSONObject jsonObjectRequest = new JSONObject(datastring);
            // Android's JSONObject.getString turns numbers into strings, so a numeric msg_id or
            // rval of 0 still compares equal to "0" or to the Constant value.
            String msg_id = jsonObjectRequest.getString("msg_id");
            if (msg_id.equals(Constant.API_SET_SETTING)) {
                // ********************msg_id-2开始*********************
                String rvalString = jsonObjectRequest.getString("rval") + "";
                String typeString = jsonObjectRequest.getString("type") + "";
                // When rval is "0", only the types Apk_default and Apk_fw show a message, both the
                // same factory-reset success text, so the storage-switch replies that share this
                // msg_id succeed silently. Any non-zero rval shows the generic failure toast.
                if (rvalString.equals("0")) {
                    // 条件成功

                    if (typeString.equals("Apk_default")) {
                        CustomToast.show(this, "恢复出厂设置成功", Toast.LENGTH_SHORT);
                    }else if (typeString.equals("Apk_fw")) {
                        CustomToast.show(this, "恢复出厂设置成功",Toast.LENGTH_SHORT);
                    }

                } else {
                    CustomToast.show(this, "设置失败，请稍后再试",Toast.LENGTH_SHORT);
                }
            } else  if (msg_id.equals(Constant.API_GET_DEVICEINFO)) {
                // ********************msg_id-11开始*********************
                String rvalString = jsonObjectRequest.getString("rval") + "";
                if (rvalString.equals("0")) {
                    // 条件成功
                    Log.d("GHB单录 获取到的所有设置信息 ", datastring);
                    // The third line is labelled as the software date but shows the updater_ver
                    // field from the reply, while the first two lines show hw_ver and fw_ver.
                    String getVersion = "DVR系统MCU:"+jsonObjectRequest.getString("hw_ver")+"\n"+"DVR系统软件版本:"
                            +jsonObjectRequest.getString("fw_ver")+"\n"+"DVR系统软件日期:"+jsonObjectRequest.getString("updater_ver");

                    // Built the same way as the type 1 dialog, but with fixed label strings
                    // instead of string resources, reusing versionBuilderLow.
                    versionBuilderLow = new AlertDialog.Builder(this).setTitle("")
                            .setMessage(getVersion)
                            .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    versionBuilderLow.create().show();
                } else {
                    // A non-zero rval only shows this toast; no retry is sent, so the user must
                    // tap the version row again.
                    CustomToast.show(this, "获取信息失败，请稍后再试",Toast.LENGTH_SHORT);
                }
            }

        } catch (JSONException e) {
        }
    }

}
