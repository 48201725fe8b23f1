/*
 * Screen that reads and renames the camera's Wi-Fi network. initView wires the confirm button to
 * this activity, requestCurrent asks the camera for the current name, and a confirm click sends
 * the new one. transferData then parses each camera reply as JSON and either fills the label or
 * shows a toast. FIRMWARE_TYPE and waitReply come from CameraSettingActivity.
 */
package com.quarivik.ponepro.UI.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.socket.CommandSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows and changes the camera's Wi-Fi name. Only dual-recorder cameras answer it, through
 * CommandSocket: GetWiFiInfo (msg_id 1539) gives the current name, resetWlanInfo (1538) sets
 * "P-ONE_MAX_" followed by the typed name. Single-recorder cameras get the not-open toast.
 */
public class WlanRenameActivity extends CameraSettingActivity {
    private TextView tv_wlan_name;
    private EditText et_wlan_name;
    private Button btn_confirm;

    public WlanRenameActivity() {
        super(R.layout.activity_wlan_rename);
    }

    @Override
    protected void initView(){
        tv_wlan_name = findViewById(R.id.tv_wlan_name);
        et_wlan_name = findViewById(R.id.et_wlan_name);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void requestCurrent() {
        // The reply arrives later through transferData with the get-info msg_id, and the label
        // stays as laid out until then.
        CommandSocket.getInstance().GetWiFiInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                // The name is trimmed, so a name made only of spaces counts as empty below.
                String name = et_wlan_name.getText().toString().trim();
                // The firmware check comes first, so on any FIRMWARE_TYPE other than 2 even an
                // empty name gets the not-open toast and nothing is sent.
                if (FIRMWARE_TYPE != 2){
                    CustomToast.show(this, "此功能尚未开放", Toast.LENGTH_SHORT);
                }else if (name.isEmpty()){
                    CustomToast.show(this, getString(R.string.wlan_name_empty), Toast.LENGTH_SHORT);
                }else {
                    CommandSocket.getInstance().resetWlanInfo(name);
                    // waitReply is reached only after a command was actually sent.
                    waitReply();
                }
                break;
            default:
                // Clicks on any other view are left to CameraSettingActivity.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void transferData(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            // getString throws when msg_id or rval is missing, so such a reply ends in the catch
            // below with nothing shown.
            String msg_id = obj.getString("msg_id");
            String rval = obj.getString("rval");
            // Replies with any other msg_id match neither branch and are ignored.
            if (msg_id.equals(Constant.API_GET_WIFI_INFO)) {
                if (rval.equals("0")) {
                    // Only a zero rval shows param as the name, and any other rval gives the
                    // failure toast.
                    tv_wlan_name.setText(obj.getString("param"));
                }else {
                    CustomToast.show(this, "获取数据失败", Toast.LENGTH_SHORT);
                }
            } else if (msg_id.equals(Constant.API_SET_WIFI_INFO)) {
                // Both outcomes of the set command are reported by toast, and the label is not
                // refreshed here.
                CustomToast.show(this, getString(rval.equals("0") ? R.string.success : R.string.fail), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
