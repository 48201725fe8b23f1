/*
 * Help hub that checks the connected Wi-Fi network once at creation to tell which camera model is
 * present, then routes its six rows to settings, help, about, Wi-Fi instructions and after-sale
 * screens, or to a toast. Only the settings row depends on that check: it opens SettingActivity
 * when FIRMWARE_TYPE is 1 or 2 and otherwise asks the user to connect the camera. Because the
 * check runs only in onCreate, joining the camera's network later does not change FIRMWARE_TYPE
 * until this activity is created again.
 */
package com.quarivik.ponepro.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_help_setting;
    private LinearLayout ll_hellp_feedback;
    private LinearLayout ll_help_help;
    private LinearLayout ll_help_about;
    private LinearLayout ll_help_WiFi;
    private LinearLayout ll_after_sale_s;
    /**
     * -1 means no known camera network, 1 an SSID containing P-ONE_PRO_ and 2 an SSID containing
     * P-ONE_MAX_.
     */
    public int FIRMWARE_TYPE = -1;//判断固件外干哪个固件类型;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        getStatusBarHeight();

        initView();

        getCurrentWifiInfo();
    }

    private void getCurrentWifiInfo() {
        WifiManager  wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = null;
        // If getConnectionInfo returns null, FIRMWARE_TYPE keeps its current value and no toast
        // appears.
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // contains() finds the marker anywhere in the name, so a quoted SSID such as
            // "P-ONE_PRO_1234" still gives 1; MAX is tested first, so a name holding both markers
            // gives 2.
            if (ssid.contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
            } else if (ssid.contains("P-ONE_PRO_")) {
                FIRMWARE_TYPE = 1;
            }else{
                FIRMWARE_TYPE = -1;
                CustomToast.show(this,"Please connect the dash cam......",Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view_doc).setVisibility(View.VISIBLE);
            findViewById(R.id.title_view_doc).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        ll_help_setting = findViewById(R.id.ll_help_setting);
        ll_help_setting.setOnClickListener(this);
        ll_hellp_feedback = findViewById(R.id.ll_hellp_feedback);
        ll_hellp_feedback.setOnClickListener(this);
        ll_help_help = findViewById(R.id.ll_help_help);
        ll_help_help.setOnClickListener(this);
        ll_help_about = findViewById(R.id.ll_help_about);
        ll_help_about.setOnClickListener(this);
        ll_help_WiFi = findViewById(R.id.ll_help_WiFi);
        ll_help_WiFi.setOnClickListener(this);
        ll_after_sale_s = findViewById(R.id.ll_after_sale_s);
        ll_after_sale_s.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help_setting:
                // Needs a recognised camera network from getCurrentWifiInfo; the other rows open
                // without it.
                if (FIRMWARE_TYPE == 1 || FIRMWARE_TYPE == 2) {
                    startActivity(new Intent(HelpCenterActivity.this,SettingActivity.class));
                }else{
                    CustomToast.show(this,"Please connect the dash cam......",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_hellp_feedback:
                CustomToast.show(this,"该功能暂未开放",Toast.LENGTH_SHORT);
                break;
            case R.id.ll_help_help:
                startActivity(new Intent(HelpCenterActivity.this,HelpMidActivity.class));
                break;
            case R.id.ll_help_about:
                startActivity(new Intent(HelpCenterActivity.this,AboutActivity.class));
                break;
            case R.id.ll_help_WiFi:
                startActivity(new Intent(HelpCenterActivity.this,WlanInstructionsActivity.class));
                break;
            case R.id.ll_after_sale_s:
                startActivity(new Intent(HelpCenterActivity.this,AfterSaleActivity.class));
                break;
        }
    }
}
