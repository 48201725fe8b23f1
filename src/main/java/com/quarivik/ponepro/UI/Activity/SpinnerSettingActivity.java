package com.quarivik.ponepro.UI.Activity;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.adapter.SpinnerArrayAdapter;
import com.quarivik.ponepro.interfaces.ISimpleDataTransfer;
import com.quarivik.ponepro.socket.CommandSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The flow RecordTimeActivity and SoundActivity share. Each spinner offers a string-array of the
 * values the camera takes. On a dual-recorder camera getAllSettings (msg_id 3) selects the
 * current values and a changed choice is sent as its setting (msg_id 2); single-recorder cameras
 * get the not-open toast.
 */
public abstract class SpinnerSettingActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ISimpleDataTransfer {
    public int statusBarHeight = -1;
    private final int layoutId;
    private final int[] spinnerIds;
    private final int[] arrayIds;
    private ImageButton ib_back;
    private Spinner[] spinners;
    private String[][] choices;
    /**
     * The camera's value per spinner. Null until the settings reply has arrived, so that the
     * selections a spinner reports by itself (the first one at layout) send nothing.
     */
    private String[] current;

    public int FIRMWARE_TYPE = 1;//单录 1   双录 2

    protected SpinnerSettingActivity(int layoutId, int[] spinnerIds, int[] arrayIds) {
        this.layoutId = layoutId;
        this.spinnerIds = spinnerIds;
        this.arrayIds = arrayIds;
    }

    /**
     * Spinner i's current value, read from the param array of the all-settings reply.
     */
    protected abstract String currentValue(int i, JSONArray settings) throws JSONException;

    /**
     * Sends value as spinner i's setting.
     */
    protected abstract void sendValue(int i, String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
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
        spinners = new Spinner[spinnerIds.length];
        choices = new String[spinnerIds.length][];
        for (int i = 0; i < spinnerIds.length; i++) {
            choices[i] = getResources().getStringArray(arrayIds[i]);
            spinners[i] = (Spinner)findViewById(spinnerIds[i]);
            spinners[i].setAdapter(new SpinnerArrayAdapter(this, choices[i]));
            spinners[i].setOnItemSelectedListener(this);
        }
    }

    private void getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            if (wifiInfo.getSSID().contains("P-ONE_MAX_")) {
                FIRMWARE_TYPE = 2;
                CommandSocket.getInstance().getAllSettings();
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
        if (view.getId() == R.id.ib_back) {
            this.finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int i = Arrays.asList(spinners).indexOf(parent);
        if (current == null || choices[i][position].equals(current[i])) {
            return;
        }
        current[i] = choices[i][position];
        sendValue(i, current[i]);
        waitReply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void transferData(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String msg_id = obj.getString("msg_id");
            String rval = obj.getString("rval");
            if (msg_id.equals("3")) {
                if (rval.equals("0")) {
                    JSONArray result = obj.optJSONArray("param");
                    String[] values = new String[spinners.length];
                    for (int i = 0; i < spinners.length; i++) {
                        values[i] = currentValue(i, result);
                    }
                    // Set first, so the selections below are taken as the camera's and not sent.
                    current = values;
                    for (int i = 0; i < spinners.length; i++) {
                        int position = Arrays.asList(choices[i]).indexOf(values[i]);
                        if (position >= 0) {
                            spinners[i].setSelection(position);
                        }
                    }
                }else {
                    CustomToast.show(this, "获取数据失败", Toast.LENGTH_SHORT);
                }
            } else if (msg_id.equals("2")) {
                if (!rval.equals("0")) {
                    CustomToast.show(this, "设置未生效，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
