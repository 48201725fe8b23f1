package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows and changes the camera's Wi-Fi name. Only dual-recorder cameras answer it, through
 * CommandSocket: GetWiFiInfo (msg_id 1539) gives the current name, resetWlanInfo (1538) sets
 * "P-ONE_MAX_" followed by the typed name. Single-recorder cameras get the not-open toast.
 */
public class WlanRenameActivity extends Activity implements View.OnClickListener, ISimpleDataTransfer {
    public int statusBarHeight = -1;
    private ImageButton ib_back;
    private TextView tv_wlan_name;
    private EditText et_wlan_name;
    private Button btn_confirm;

    public int FIRMWARE_TYPE = 1;//单录 1   双录 2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_rename);
        getStatusBarHeight();
        setStatusBar();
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

    private void initView(){
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tv_wlan_name = (TextView)findViewById(R.id.tv_wlan_name);
        et_wlan_name = (EditText)findViewById(R.id.et_wlan_name);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    private void getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                CommandSocket.getInstance().GetWiFiInfo();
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
    private void waitReply(){
        CommandSocket.getInstance().setDataCallBack(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommandSocket.getInstance().doDataCallBack();
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_confirm:
                String name = et_wlan_name.getText().toString().trim();
                if (FIRMWARE_TYPE != 2){
                    CustomToast.show(this, "此功能尚未开放", Toast.LENGTH_SHORT);
                }else if (name.isEmpty()){
                    CustomToast.show(this, getString(R.string.wlan_name_empty), Toast.LENGTH_SHORT);
                }else {
                    CommandSocket.getInstance().resetWlanInfo(name);
                    waitReply();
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
            String rval = obj.getString("rval");
            if (msg_id.equals("1539")) {
                if (rval.equals("0")) {
                    tv_wlan_name.setText(obj.getString("param"));
                }else {
                    CustomToast.show(this, "获取数据失败", Toast.LENGTH_SHORT);
                }
            } else if (msg_id.equals("1538")) {
                CustomToast.show(this, getString(rval.equals("0") ? R.string.success : R.string.fail), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
