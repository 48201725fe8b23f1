/*
 * Checks three MAX settings screens that work through spinners or a name field. Each screen must
 * show the camera's current values without sending a set request, and a new choice must reach the
 * camera. Renaming the Wi-Fi keeps the camera's name prefix, a blank name is refused, a failed
 * first read toasts and disables sending, and PRO gets a not-open toast on each screen.
 */
package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.socket.CommandSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WlanRenameActivity, RecordTimeActivity and SoundActivity. */
@RunWith(RobolectricTestRunner.class)
public class WlanRecordSoundActivityTest extends CameraCase {

    private static Spinner spinner(Activity activity, int id) {
        return (Spinner) activity.findViewById(id);
    }

    /** The camera's values (key, value, ...) are shown, nothing is sent for them, and a new choice reaches the camera. */
    private void showsAndChanges(Class<? extends Activity> type, int[] ids, String[] keysAndValues, int changed, String value) {
        connect(MAX);
        for (int i = 0; i < ids.length; i++) {
            // keysAndValues is a flat list of pairs, so ids[i] goes with key 2i and value 2i+1.
            // For record time, i = 1 gives "Apk_video_res" and "720P". Each value differs from the
            // camera's default, so a shown value proves that it came from the camera.
            camera.settings.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        Activity activity = open(type);
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            String shown = keysAndValues[2 * i + 1];
            // id and shown are per-iteration locals, so each lambda keeps its own pair.
            waitFor(() -> shown.equals(spinner(activity, id).getSelectedItem()));
        }
        idle(1000);
        // After a quiet second, no set request may have gone out, so filling the spinners must not
        // echo back as changes. The trailing comma keeps ids such as 257 or 268435458 from
        // matching "msg_id":2.
        assertFalse(sent("\"msg_id\":2,"));
        Spinner spinner = spinner(activity, ids[changed]);
        // There is no break, so if no item equals value nothing is selected and the wait below
        // runs out.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // The key of the changed spinner is at 2 * changed. For example, changed 0 with "3min"
        // expects video_log_duration to become "3min".
        waitFor(() -> value.equals(camera.settings.get(keysAndValues[2 * changed])));
    }

    @Test
    public void recordTimeShowsAndChangesDurationAndResolutions() {
        showsAndChanges(RecordTimeActivity.class, new int[]{R.id.sp_duration, R.id.sp_front_res, R.id.sp_back_res},
                new String[]{"video_log_duration", "2min", "Apk_video_res", "720P", "Apk_video_res1", "1080P"}, 0, "3min");
    }

    @Test
    public void soundShowsAndChangesMicrophoneVolumeAndBeep() {
        // changed 1 moves speaker_volume from "high" to "low".
        showsAndChanges(SoundActivity.class, new int[]{R.id.sp_micphone, R.id.sp_speaker_volume, R.id.sp_beep_sound},
                new String[]{"micphone", "off", "speaker_volume", "high", "beep_sound", "off"}, 1, "low");
    }

    @Test
    public void wlanRenameShowsTheNameAndRenames() {
        connect(MAX);
        WlanRenameActivity activity = open(WlanRenameActivity.class);
        TextView name = activity.findViewById(R.id.tv_wlan_name);
        waitFor(() -> name.getText().toString().equals("P-ONE_MAX_0001"));
        ((EditText) activity.findViewById(R.id.et_wlan_name)).setText("Car7");
        click(activity, R.id.btn_confirm);
        waitFor(() -> toastIs("Success"));
        // Only the typed part replaces the end of the default "P-ONE_MAX_0001"; the prefix stays.
        assertEquals("P-ONE_MAX_Car7", camera.wifiName);
    }

    @Test
    public void emptyWlanNameIsRefused() {
        connect(MAX);
        WlanRenameActivity activity = open(WlanRenameActivity.class);
        ((EditText) activity.findViewById(R.id.et_wlan_name)).setText(" ");
        click(activity, R.id.btn_confirm);
        assertTrue(toastIs(activity.getString(R.string.wlan_name_empty)));
        idle(1500);
        // 1538 is the camera's rename request, and none may be sent for a refused name.
        assertFalse(sent("1538"));
    }

    @Test
    public void failedSettingsReplyToastsAndChoicesSendNothing() {
        connect(MAX);
        // A token the camera never handed out makes every reply fail with -4, so the screen must
        // toast and ignore later choices.
        CommandSocket.getInstance().tokenNum = "99";
        SoundActivity activity = open(SoundActivity.class);
        waitFor(() -> toastIs("获取数据失败"));
        spinner(activity, R.id.sp_micphone).setSelection(1);
        idle(1500);
        assertFalse(sent("\"msg_id\":2,"));
    }

    @Test
    public void proCameraGetsTheNotOpenToast() {
        connect(PRO);
        for (Class<? extends Activity> type : new Class[]{WlanRenameActivity.class, RecordTimeActivity.class, SoundActivity.class}) {
            // Earlier toasts are cleared, so one screen's toast cannot satisfy the next screen's
            // check.
            ShadowToast.reset();
            open(type);
            assertTrue(type.getSimpleName(), toastIs("此功能尚未开放"));
        }
    }
}
