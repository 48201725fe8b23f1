/*
 * Checks the settings menu of each family. It covers which rows are shown, which screen each row
 * starts, factory reset, firmware upgrade, the version dialogs and the eMMC trouble-file switch.
 * Several cases connect PRO and then MAX in turn and open a new activity after each connect.
 */
package com.quarivik.ponepro.UI.Activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quarivik.ponepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends CameraCase {

    @Test
    public void rowsPerFamilyAndEachRowOpensItsScreen() {
        connect(PRO);
        // On PRO the eMMC row is INVISIBLE, which keeps its space in the layout but hides it.
        assertEquals(View.INVISIBLE, open(SettingActivity.class).findViewById(R.id.ll_setting_emmc).getVisibility());
        connect(MAX);
        SettingActivity activity = open(SettingActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_emmc).getVisibility());
        // rows and screens are parallel arrays, so the row at index i must start the screen at
        // index i.
        int[] rows = {R.id.ll_setting_wifi, R.id.ll_setting_record, R.id.ll_setting_sound, R.id.ll_setting_sensor, R.id.ll_setting_sdcard};
        Class<?>[] screens = {WlanRenameActivity.class, RecordTimeActivity.class, SoundActivity.class, SensorActivity.class, SdCardInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            // Robolectric's getNextStartedActivity takes the intent off its queue, so each click's
            // intent is checked once and in order.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void factoryResetOnProRestoresAndExits() {
        connect(PRO);
        // The setting is moved off its default "on" first, so the value seen after the reset shows
        // that the camera's defaults were restored.
        camera.settings.put("audio_mic", "off");
        SettingActivity activity = open(SettingActivity.class);
        click(activity, R.id.ll_setting_reset);
        assertTrue(exits(() -> {
            answer(BUTTON_POSITIVE);
            idle(2000);
        }));
        assertEquals("on", camera.settings.get("audio_mic"));
        assertTrue(toastIs("操作成功，请退出APP重新连接记录仪"));
    }

    @Test
    public void factoryResetOnMaxToastsTheReply() {
        connect(MAX);
        camera.settings.put("micphone", "off");
        click(open(SettingActivity.class), R.id.ll_setting_reset);
        answer(BUTTON_POSITIVE);
        waitFor(() -> toastIs("恢复出厂设置成功"));
        assertEquals("on", camera.settings.get("micphone"));
    }

    @Test
    public void cancelledResetRestartsRecordingAndViewfinder() {
        connect(PRO);
        // Both flags start false, so the final assertion proves that the negative answer turned
        // them on.
        camera.recording = false;
        camera.viewfinder = false;
        click(open(SettingActivity.class), R.id.ll_setting_reset);
        answer(BUTTON_NEGATIVE);
        assertTrue(camera.recording && camera.viewfinder);
    }

    @Test
    public void firmwareUpgradeRunsOnProAndIsNotOpenOnMax() {
        connect(PRO);
        click(open(SettingActivity.class), R.id.ll_update);
        answer(BUTTON_POSITIVE);
        assertEquals(1, count("/AmbaSysFW.bin"));
        assertTrue(toastIs("正在执行，请稍后"));
        // The same dialog on MAX must give the not-open toast instead of an upgrade.
        connect(MAX);
        click(open(SettingActivity.class), R.id.ll_update);
        answer(BUTTON_POSITIVE);
        assertTrue(toastIs("此功能尚未开放"));
    }

    @Test
    public void versionDialogsShowHardwareThenFirmware() {
        connect(PRO);
        SettingActivity pro = open(SettingActivity.class);
        click(pro, R.id.ll_version_info);
        // On PRO the dialog joins the string resources with the camera's default hw_version,
        // fw_version and fw_datetime values.
        assertEquals(pro.getString(R.string.dvr_mcu) + "HW1.0\n" + pro.getString(R.string.dvr_system_ver) + "FW1.0\n"
                + pro.getString(R.string.dvr_system_date) + "2026-01-01", dialogText());
        connect(MAX);
        click(open(SettingActivity.class), R.id.ll_version_info);
        // On MAX the third line carries the camera's updater_ver "UP1.0" rather than a date.
        waitFor(() -> "DVR系统MCU:HW1.0\nDVR系统软件版本:FW1.0\nDVR系统软件日期:UP1.0".equals(dialogText()));
    }

    @Test
    public void emmcSwitchOpensAndClosesTroubleFiles() {
        connect(MAX);
        SettingActivity activity = open(SettingActivity.class);
        // The switch flips Apk_trouble_file, which defaults to "close", so the first tap must give
        // "open" and the second "close" again.
        click(activity, R.id.switch_button_emmc);
        waitFor(() -> "open".equals(camera.settings.get("Apk_trouble_file")));
        click(activity, R.id.switch_button_emmc);
        waitFor(() -> "close".equals(camera.settings.get("Apk_trouble_file")));
    }
}
