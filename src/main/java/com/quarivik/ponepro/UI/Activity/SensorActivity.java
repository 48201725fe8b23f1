/*
 * Shows and changes two camera settings, G-sensor sensitivity and parking-monitor sensitivity, as
 * two groups of four radio buttons (off, low, mid, high). The Wi-Fi SSID picks FIRMWARE_TYPE the
 * same way SdCardInfoActivity does. MAX cameras (type 2) are driven through CommandSocket, and
 * each reply is pulled into transferData one second after its request. PRO cameras (type 1) are
 * driven synchronously through AmbaSDK. Current values are loaded once to check the matching
 * buttons, and every tap sends its level straight away. The two paths spell the middle level
 * differently: "medium" for AmbaSDK and "mid" for CommandSocket.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.entity.ParkingSensor;
import com.quarivik.ponepro.entity.SensorSensitity;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;
import com.tonmind.ambasdk.AmbaSDK;
import com.tonmind.ambasdk.AmbaSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorActivity extends Activity implements View.OnClickListener, ISimpleDataTransfer {
    /**
     * Stays -1 when the platform dimen lookup fails, and setStatusBar then uses -1 as the spacer
     * height.
     */
    public int statusBarHeight = -1;
    private ImageButton ib_back;
    /**
     * Each button both shows the loaded level and sends its own level when tapped; setChecked
     * during loading does not fire onClick, so loading never sends a setting back.
     */
    private RadioButton rbtn_off,rbtn_low,rbtn_mid,rbtn_high;
    private RadioButton rbtn_parking_off,rbtn_parking_low,rbtn_parking_mid,rbtn_parking_high;

    private AmbaSDK mSDK = null;
    /**
     * Stays 1 when the SSID matches neither camera, so every tap then goes through AmbaSDK.
     */
    public int FIRMWARE_TYPE = 1;//单录 1   双录 2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);
        // Must come before setStatusBar, which reads the height it stores.
        getStatusBarHeight();
        setStatusBar();
        // mSDK is set before getCurrentWifiInfo, because initDataLow reads it immediately.
        mSDK = AmbaSDK.getInstance();
        initView();
        getCurrentWifiInfo();

    }

    private void getStatusBarHeight(){
        int resourceId = SensorActivity.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            // The title view becomes a status-bar-tall spacer under the translucent bar.
            findViewById(R.id.title_view).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView(){

        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        rbtn_off = findViewById(R.id.rbtn_off);
        rbtn_off.setOnClickListener(this);
        rbtn_low = findViewById(R.id.rbtn_low);
        rbtn_low.setOnClickListener(this);
        rbtn_mid = findViewById(R.id.rbtn_mid);
        rbtn_mid.setOnClickListener(this);
        rbtn_high = findViewById(R.id.rbtn_high);
        rbtn_high.setOnClickListener(this);
        rbtn_parking_off = findViewById(R.id.rbtn_parking_off);
        rbtn_parking_off.setOnClickListener(this);
        rbtn_parking_low = findViewById(R.id.rbtn_parking_low);
        rbtn_parking_low.setOnClickListener(this);
        rbtn_parking_mid = findViewById(R.id.rbtn_parking_mid);
        rbtn_parking_mid.setOnClickListener(this);
        rbtn_parking_high = findViewById(R.id.rbtn_parking_high);
        rbtn_parking_high.setOnClickListener(this);

    }

    private void getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID usually returns the name in double quotes; contains matches either way.
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                initData();//双录 初始化 传感器设置
            }else if (wifiInfo.getSSID().contains("P-ONE_PRO_")){
                FIRMWARE_TYPE = 1;
                initDataLow();//单录 初始化 传感器设置
            }else{
                CustomToast.show(this, "Please connect the dash cam......", Toast.LENGTH_SHORT);
            }
        }
    }
    /**
     * Requests every current setting, registers this activity as the callback, and calls
     * doDataCallBack after 1000 ms; the reply is parsed in the API_GET_ALL_CURRENT_SETTINGS branch
     * of transferData.
     */
    private void initData(){
        CommandSocket.getInstance().getAllSettings();
        CommandSocket.getInstance().setDataCallBack(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommandSocket.getInstance().doDataCallBack();
            }
        }, 1000);
    }
    /**
     * Holds an empty AmbaSetting until initDataLow replaces it with the camera's settings.
     */
    private AmbaSetting allSettingLow = new AmbaSetting();
    private void initDataLow(){

        // Synchronous read; only "off", "low", "medium" and "high" check a button, and any other
        // value leaves that group as the layout set it.
        allSettingLow = mSDK.getAllCurrentSetting();
        Log.d("GHB单录 获取到的所有设置信息 ",allSettingLow.toString());
        Log.d("GHB单录 gsensor_setting ",allSettingLow.getString("gsensor_setting"));
        Log.d("GHB单录 parking_mode ",allSettingLow.getString("parking_mode"));
        if (allSettingLow.getString("parking_mode").equals("off")){
            rbtn_parking_off.setChecked(true);
        }else if (allSettingLow.getString("parking_mode").equals("low")){
            rbtn_parking_low.setChecked(true);
        }else if (allSettingLow.getString("parking_mode").equals("medium")){
            rbtn_parking_mid.setChecked(true);
        }else if (allSettingLow.getString("parking_mode").equals("high")){
            rbtn_parking_high.setChecked(true);
        }

        if (allSettingLow.getString("gsensor_setting").equals("off")){
            rbtn_off.setChecked(true);
        }else if (allSettingLow.getString("gsensor_setting").equals("low")){
            rbtn_low.setChecked(true);
        }else if (allSettingLow.getString("gsensor_setting").equals("medium")){
            rbtn_mid.setChecked(true);
        }else if (allSettingLow.getString("gsensor_setting").equals("high")){
            rbtn_high.setChecked(true);
        }
    }
    @Override
    public void onClick(View view) {
        // Every level button has the same shape: the PRO path sets the item by key and level
        // directly, while the MAX path sends the level and then pulls the reply into transferData
        // after one second.
        switch (view.getId()){
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.rbtn_off:
                // The AmbaSDK key is "gsensor_setting", the same key initDataLow reads.
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("gsensor_setting","off");
                    Log.d("GHB单录"+"gsensor_setting结果",mSDK.settingDeviceItem("gsensor_setting","off")+"");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setSensorSensitity("off");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case  R.id.rbtn_low:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("gsensor_setting","low");
                    Log.d("GHB单录"+"gsensor_setting结果",mSDK.settingDeviceItem("gsensor_setting","low")+"");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setSensorSensitity("low");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case  R.id.rbtn_mid:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("gsensor_setting","medium");
                    Log.d("GHB单录"+"gsensor_setting结果",mSDK.settingDeviceItem("gsensor_setting","medium")+"");
                }else if (FIRMWARE_TYPE == 2){
                    // CommandSocket takes "mid" where the AmbaSDK branch above sends "medium".
                    CommandSocket.getInstance().setSensorSensitity("mid");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case  R.id.rbtn_high:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("gsensor_setting","high");
                    Log.d("GHB单录"+"gsensor_setting结果",mSDK.settingDeviceItem("gsensor_setting","high")+"");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setSensorSensitity("high");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            // The AmbaSDK key is "parking_mode", the same key initDataLow reads.
            case R.id.rbtn_parking_off:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("parking_mode","off");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setParkingSensorSensitity("off");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case R.id.rbtn_parking_low:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("parking_mode","low");
                    Log.d("GHB单录"+"parking_mode结果",mSDK.settingDeviceItem("parking_mode","low")+"");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setParkingSensorSensitity("low");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case R.id.rbtn_parking_mid:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("parking_mode","medium");
                }else if (FIRMWARE_TYPE == 2){
                    // Same level spelling rule as the G-sensor group: "mid" here, "medium" for
                    // AmbaSDK.
                    CommandSocket.getInstance().setParkingSensorSensitity("mid");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            case R.id.rbtn_parking_high:
                if (FIRMWARE_TYPE == 1){
                    mSDK.settingDeviceItem("parking_mode","high");
                }else if (FIRMWARE_TYPE == 2){
                    CommandSocket.getInstance().setParkingSensorSensitity("high");
                    CommandSocket.getInstance().setDataCallBack(this);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            CommandSocket.getInstance().doDataCallBack();
                        }
                      }, 1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void transferData(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String msg_id = obj.getString("msg_id");

            // The full-settings reply lists its settings as an array under "param".
            if (msg_id.equals(Constant.API_GET_ALL_CURRENT_SETTINGS)) {
                String rval = obj.getString("rval") + "";
                if (rval.equals("0")) {
                    JSONObject jsonObj = new JSONObject(msg);
                    JSONArray result = jsonObj.optJSONArray("param");

                    //gSensor灵敏度
                    SensorSensitity mSensorSensitity =  new SensorSensitity(result.getJSONObject(1));
                    if (mSensorSensitity.getG_sensor_sensitity().equals("off")){
                        rbtn_off.setChecked(true);
                    }else if (mSensorSensitity.getG_sensor_sensitity().equals("low")){
                        rbtn_low.setChecked(true);
                    }else if (mSensorSensitity.getG_sensor_sensitity().equals("mid")){
                        rbtn_mid.setChecked(true);
                    }else if (mSensorSensitity.getG_sensor_sensitity().equals("high")){
                        rbtn_high.setChecked(true);
                    }
                    //停车监控灵敏度
                    ParkingSensor mParkingSensor =  new ParkingSensor(result.getJSONObject(3));
                    // The socket path compares against "mid", matching what this path sends.
                    if (mParkingSensor.getParking_sensor_sensitity().equals("off")){
                        rbtn_parking_off.setChecked(true);
                    }else if (mParkingSensor.getParking_sensor_sensitity().equals("low")){
                        rbtn_parking_low.setChecked(true);
                    }else if (mParkingSensor.getParking_sensor_sensitity().equals("mid")){
                        rbtn_parking_mid.setChecked(true);
                    }else if (mParkingSensor.getParking_sensor_sensitity().equals("high")){
                        rbtn_parking_high.setChecked(true);
                    }
                }else {
                    // A non-zero rval shows a load-failure toast and checks no button.
                    CustomToast.show(this, "获取数据失败", Toast.LENGTH_SHORT);
                }

            } else if (msg_id.equals(Constant.API_SET_SETTING)) {//设置传感器灵敏度

                String rval = obj.getString("rval") + "";
                // throws if the reply carries no type
                obj.getString("type");
                // Only failures are reported; on success the tapped button simply stays checked.
                if (!rval.equals("0")) {
                    CustomToast.show(this, "设置未生效，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, and the buttons keep their current
            // state.
            e.printStackTrace();
        }
    }
}
