/*
 * Checks the G-sensor and parking sensitivity screen for both families. The radio buttons must
 * mirror the camera's values on opening, and taps must write new values back. PRO and MAX use
 * different setting keys and level words ("medium" against "mid"). MAX is checked with waits
 * because its values arrive asynchronously, while PRO is asserted at once.
 */
package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.socket.CommandSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest extends CameraCase {

    private static boolean checked(SensorActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void proShowsMediumLevelsAndTapsSetThem() {
        connect(PRO);
        SensorActivity activity = open(SensorActivity.class);
        // Both start at the camera's defaults, "medium" on PRO.
        assertTrue(checked(activity, R.id.rbtn_mid) && checked(activity, R.id.rbtn_parking_mid));
        click(activity, R.id.rbtn_high);
        click(activity, R.id.rbtn_parking_low);
        assertEquals("high", camera.settings.get("gsensor_setting"));
        assertEquals("low", camera.settings.get("parking_mode"));
    }

    @Test
    public void maxShowsMidLevelsAndTapsSetThem() {
        connect(MAX);
        SensorActivity activity = open(SensorActivity.class);
        waitFor(() -> checked(activity, R.id.rbtn_mid) && checked(activity, R.id.rbtn_parking_mid));
        click(activity, R.id.rbtn_low);
        waitFor(() -> "low".equals(camera.settings.get("g_sensor_sensitity")));
        click(activity, R.id.rbtn_parking_high);
        waitFor(() -> "high".equals(camera.settings.get("parking_sensor_sensitity")));
    }

    @Test
    public void failedMaxReplyToasts() {
        connect(MAX);
        // The camera answers a request whose token it never handed out with rval -4, so the
        // screen's first read fails and must end in the toast.
        CommandSocket.getInstance().tokenNum = "99";
        open(SensorActivity.class);
        waitFor(() -> toastIs("获取数据失败"));
    }
}
