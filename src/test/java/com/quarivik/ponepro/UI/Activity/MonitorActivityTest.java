package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.socket.CommandSocket;
import com.quarivik.ponepro.utils.DoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest extends CameraCase {
    private ActivityController<MonitorActivity> controller;
    private MonitorActivity activity;
    /**
     * A process-wide singleton shared with CameraCase.connect and the activity, so its fields
     * carry over between tests unless cleared.
     */
    private final CommandSocket socket = CommandSocket.getInstance();

    /** The looper clock starts again each test: a first tap 600 ms on is not a double tap. */
    @Before
    public void forgetTaps() {
        DoubleClickUtils.isFastDoubleClick();
    }

    private MonitorActivity open(String ssid, boolean location) {
        join(ssid);
        // Set before the activity is built; with location off the activity shows its dialog at
        // creation.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                location ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The monitor is built from the intent of MainActivity's current tab, which is video at
        // start.
        Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        controller = Robolectric.buildActivity(MonitorActivity.class, tab).setup();
        return activity = controller.get();
    }

    private void openMax() throws Exception {
        socket.tokenNum = "";
        open(MAX, true);
        // A step of 0 polls without moving looper time, so the wait does not bring the 3 s clock
        // timer closer.
        waitFor(0, () -> !socket.tokenNum.isEmpty());
    }

    /** Lets the camera clock be set (3 s) and its reply land, before taps read replies. */
    private void clockSet() throws Exception {
        // 3050 ms passes the 3 s delay by 50 ms, and the wait then polls for the clock reply.
        idle(3050);
        waitFor(0, () -> socket.result_json_str.contains("camera_clock"));
    }

    private void tap(int id) {
        // 600 ms of looper time before every tap keeps consecutive taps from counting as a double
        // tap.
        idle(600);
        activity.findViewById(id).performClick();
    }

    /** A MAX tap: the reply is read 1 s later. */
    private void tapMax(int id) throws Exception {
        // Cleared so the wait sees this tap's reply, not an earlier one; the 1000 ms idle then
        // lets the delayed read run.
        socket.result_json_str = "";
        tap(id);
        waitFor(0, () -> !socket.result_json_str.isEmpty());
        idle(1000);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertToast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maxConnectsSetsTheClockAfter3sAndBeatsEvery10s() throws Exception {
        openMax();
        // 50 ms short of the clock delay: even after a real-time sleep no clock request may have
        // arrived, and the next 50 ms must send it.
        idle(2950);
        Thread.sleep(300);
        assertEquals(0, count("camera_clock"));
        idle(50);
        waitFor(0, () -> !"2026-01-01 00:00:00".equals(camera.settings.get("camera_clock")));
        String beat = "{\"msg_id\":134217753,\"token\":1}";
        assertEquals(1, count(beat));
        // At 10000 ms of looper time only one beat has gone out; 50 ms more brings the second.
        idle(7000);
        Thread.sleep(300);
        assertEquals(1, count(beat));
        idle(50);
        waitFor(0, () -> count(beat) == 2);
        ViewGroup.LayoutParams player = activity.findViewById(R.id.videoViewFinder).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, player.width);
        // The viewfinder spans the screen width at 4:3, e.g. 320 px wide gives 240 px high.
        assertEquals(width * 3 / 4, player.height);
        controller.pause().stop().destroy();
        // After destroy, 20 s of looper time must send no further beat.
        idle(20000);
        Thread.sleep(300);
        assertEquals(2, count(beat));
    }

    @Test
    public void proStartsTheSdkSetsTheClockAndMicIconsFollowTheCamera() {
        open(PRO, true);
        // PRO sends msg_id 257 once and sets the clock during setup, with no 3 s wait.
        assertEquals(1, count("\"msg_id\":257"));
        assertEquals(1, count("camera_clock"));
        idle(50);
        assertTrue(shown(R.id.iv_open_voice) && !shown(R.id.iv_no_voice));
        camera.settings.put("audio_mic", "off");
        // Just under 10 s of looper time is enough for the icons to follow the camera's audio_mic
        // change.
        idle(9999);
        assertTrue(shown(R.id.iv_no_voice) && !shown(R.id.iv_open_voice));
    }

    @Test
    public void unknownWifiShowsTheConnectPanelWhoseButtonOpensWifiSettings() {
        open("HomeNet", true);
        assertTrue(shown(R.id.rl_goto_connect) && !shown(R.id.ll_monitor));
        tap(R.id.btn_go_connect);
        // The button opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void joiningTheCameraWifiLaterStartsItOnResume() throws Exception {
        open("HomeNet", true);
        socket.tokenNum = "";
        join(MAX);
        // Pausing and resuming makes the activity see the camera SSID and start the monitor.
        controller.pause().resume();
        assertTrue(shown(R.id.ll_monitor) && !shown(R.id.rl_goto_connect));
        waitFor(0, () -> !socket.tokenNum.isEmpty());
        clockSet();
        assertEquals(1, count("\"msg_id\":257"));
        assertEquals(1, count("\"msg_id\":134217753"));
        tapMax(R.id.iv_start_record);
        assertTrue(shown(R.id.iv_stop_record));
    }

    @Test
    public void locationOffShowsTheDialog() {
        open("HomeNet", false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void maxRecordAndPhotoFollowTheCamerasAnswers() throws Exception {
        openMax();
        clockSet();
        tapMax(R.id.iv_start_record); // the camera records already: -14
        assertToast(R.string.fail);
        assertTrue(shown(R.id.iv_stop_record) && !shown(R.id.iv_start_record));
        tapMax(R.id.iv_stop_record);
        assertToast(R.string.success);
        assertTrue(shown(R.id.iv_start_record) && !camera.recording);
        tapMax(R.id.iv_start_record);
        assertTrue(shown(R.id.iv_stop_record) && camera.recording);
        tapMax(R.id.iv_take_photo);
        assertToast(R.string.success);
        // The photo lands as one file on the card.
        assertEquals(1, new File(card.getRoot(), "PHOTO/M_photo").list().length);
    }

    @Test
    public void maxMicAndCameraSwitchAlternate() throws Exception {
        openMax();
        clockSet();
        tapMax(R.id.iv_open_voice);
        assertTrue(shown(R.id.iv_no_voice) && !shown(R.id.iv_open_voice));
        // Tapping open_voice turns micphone off and swaps in the no_voice icon.
        assertEquals("off", camera.settings.get("micphone"));
        tapMax(R.id.iv_no_voice);
        assertTrue(shown(R.id.iv_open_voice) && !shown(R.id.iv_no_voice));
        assertToast(R.string.success);
        tapMax(R.id.ibtn_change_camera);
        // Each switch tap toggles streaming_source between vin_1 and vin_0.
        assertEquals("vin_1", camera.settings.get("streaming_source"));
        tapMax(R.id.ibtn_change_camera);
        assertEquals("vin_0", camera.settings.get("streaming_source"));
    }

    @Test
    public void proRecordPhotoAndMicFollowTheSdkResults() throws Exception {
        new File(card.getRoot(), "AMBA").mkdirs();
        open(PRO, true);
        // PRO taps need no reply wait, so tap is used instead of tapMax.
        tap(R.id.iv_start_record); // -14: it records already
        assertToast(R.string.fail);
        assertTrue(shown(R.id.iv_stop_record) && !shown(R.id.iv_start_record));
        tap(R.id.iv_stop_record);
        assertToast(R.string.success);
        tap(R.id.iv_start_record);
        assertTrue(shown(R.id.iv_stop_record) && camera.recording);
        tap(R.id.iv_no_voice);
        assertTrue(shown(R.id.iv_open_voice) && camera.settings.get("audio_mic").equals("on"));
        tap(R.id.iv_open_voice);
        assertTrue(shown(R.id.iv_no_voice) && camera.settings.get("audio_mic").equals("off"));
        tap(R.id.iv_take_photo);
        assertToast(R.string.success);
        assertEquals(1, count("\"msg_id\":769"));
        // No 600 ms idle comes first, so it counts as a double tap: a fail toast and no new
        // request.
        activity.findViewById(R.id.iv_take_photo).performClick(); // double tap: refused
        assertToast(R.string.fail);
        assertEquals(1, count("\"msg_id\":769"));
        camera.dropConnections();
        tap(R.id.iv_take_photo);
        assertToast(R.string.fail);
    }

    @Test
    public void exitIntentRestartsRecordingAndViewfinderOnPro() {
        // Both flags start false so the final assertion shows the exit path turned them on.
        camera.recording = false;
        camera.viewfinder = false;
        connect(PRO);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // TAG_EXIT ends in System.exit, which exits traps; by then recording and viewfinder must
        // be on again.
        assertTrue(exits(() -> main.newIntent(new Intent().putExtra(MainActivity.TAG_EXIT, true))));
        assertTrue(camera.recording && camera.viewfinder);
    }
}
