package com.quarivik.ponepro.UI.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.adapter.SpinnerArrayAdapter;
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
public abstract class SpinnerSettingActivity extends CameraSettingActivity implements AdapterView.OnItemSelectedListener {
    private final int[] spinnerIds;
    private final int[] arrayIds;
    private Spinner[] spinners;
    private String[][] choices;
    /**
     * The camera's value per spinner. Null until the settings reply has arrived, so that the
     * selections a spinner reports by itself (the first one at layout) send nothing.
     */
    private String[] current;

    protected SpinnerSettingActivity(int layoutId, int[] spinnerIds, int[] arrayIds) {
        super(layoutId);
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
    protected void initView(){
        spinners = new Spinner[spinnerIds.length];
        choices = new String[spinnerIds.length][];
        for (int i = 0; i < spinnerIds.length; i++) {
            choices[i] = getResources().getStringArray(arrayIds[i]);
            spinners[i] = findViewById(spinnerIds[i]);
            spinners[i].setAdapter(new SpinnerArrayAdapter(this, choices[i]));
            spinners[i].setOnItemSelectedListener(this);
        }
    }

    @Override
    protected void requestCurrent() {
        CommandSocket.getInstance().getAllSettings();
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
            if (msg_id.equals(Constant.API_GET_ALL_CURRENT_SETTINGS)) {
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
            } else if (msg_id.equals(Constant.API_SET_SETTING)) {
                if (!rval.equals("0")) {
                    CustomToast.show(this, "设置未生效，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
