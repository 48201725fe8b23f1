package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.widget.MediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** PlayBackActivity, NormalVideoListActivity and DocumentActivity. */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest extends CameraCase {
    /**
     * Camera file URLs are expected to start with this prefix.
     */
    private static final String HTTP = "http://" + Constant.IP_ADDRESS;

    /** What the player is given for the extras; the buffering indicator shows until it is prepared. */
    private static String plays(String ssid, String docTag, String name, String path) {
        return plays(ssid, new Intent().putExtra("docTag", docTag).putExtra("video_name", name).putExtra("video_path", path));
    }

    private static String plays(String ssid, Intent intent) {
        join(ssid);
        // Only create runs, not setup, so the buffering indicator can be seen before the looper
        // idles.
        Activity screen = Robolectric.buildActivity(PlayBackActivity.class, intent).create().get();
        View buffering = screen.findViewById(R.id.buffering_indicator);
        assertEquals(View.VISIBLE, buffering.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, buffering.getVisibility());
        // Reads two private fields, mPlayer of the video view and then dataSource of the player,
        // so renaming either breaks these tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(screen.findViewById(R.id.video_view), "mPlayer"), "dataSource");
    }

    @Test
    public void playBackPlaysTheCameraFileOrTheLocalFileOfEachFirmware() {
        // For docTag 3 a local path is played as given on both firmwares.
        String local = "/sdcard/ptwo/normal_video/261216000_12000000.MP4";
        // docTag 0 joins the name to VIDEO/M_video and docTag 1 joins it to EVENT/M_video on the
        // camera URL.
        assertEquals(HTTP + "/VIDEO/M_video/" + V1, plays(MAX, "0", V1, ""));
        assertEquals(HTTP + "/EVENT/M_video/" + EV, plays(MAX, "1", EV, ""));
        assertEquals(local, plays(MAX, "3", "", local));
        // On PRO the /tmp/SD0 prefix becomes /DCIM and the jpg suffix becomes MP4, so a thumbnail
        // path plays its video.
        assertEquals(HTTP + "/DCIM/AMBA/261216000/12000000.MP4", plays(PRO, "0", "", "/tmp/SD0/AMBA/261216000/12000000.jpg"));
        assertEquals(local, plays(PRO, "3", "", local));
        String viewed = HTTP + "/DCIM/AMBA/261216000/12000000.MP4";
        // The URI of an ACTION_VIEW intent is played unchanged.
        assertEquals(viewed, plays(PRO, new Intent(Intent.ACTION_VIEW, Uri.parse(viewed))));
    }

    @Test
    public void aTapOnThePlayingVideoShowsTheControlsAndPausePausesThePlayer() {
        join(MAX);
        PlayBackActivity screen = Robolectric.buildActivity(PlayBackActivity.class, new Intent().putExtra("docTag", "0")
                .putExtra("video_name", V1).putExtra("video_path", "")).setup().get();
        // Runs queued work so the player is playing before the assertions.
        idle(0);
        View video = screen.findViewById(R.id.video_view);
        IjkMediaPlayer player = ReflectionHelpers.getField(video, "mPlayer");
        assertTrue(player.isPlaying());
        // A touch down anywhere on the video is enough to show the controls.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MediaController controls = ReflectionHelpers.getField(screen, "mMediaController");
        assertTrue(controls.isShowing());
        // The pause button is found by the platform's id named pause.
        controls.findViewById(Resources.getSystem().getIdentifier("pause", "id", "android")).performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void normalVideoListShowsTheSelectedNameOnMaxAndListsThroughTheSdkOnPro() throws Exception {
        put(MAX_CARD);
        connect(MAX);
        Activity screen = Robolectric.buildActivity(NormalVideoListActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.tv_video_name).equals(V1));
        waitFor(() -> camera.httpRequests.contains("/VIDEO/M_thumb/" + V1.replace("MP4", "JPG")));
        ((Gallery) screen.findViewById(R.id.lv_normal_video)).setSelection(1);
        waitFor(() -> text(screen, R.id.tv_video_name).equals(V2));

        put(PRO_CARD);
        connect(PRO);
        Activity pro = Robolectric.buildActivity(NormalVideoListActivity.class).setup().get();
        // Right after setup on PRO, the last request the camera took must carry msg_id 1282.
        assertTrue(camera.requests.get(camera.requests.size() - 1).contains("\"msg_id\":1282"));
        waitFor(() -> text(pro, R.id.tv_video_name).equals("12000000.MP4"));
    }

    @Test
    public void documentEntriesOpenTheVideoListsAndPhotoOnlyToasts() {
        Activity screen = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        screen.findViewById(R.id.rl_video).performClick();
        assertEquals(NormalVideoListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.rl_emergency_video).performClick();
        assertEquals(EmergencyVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.rl_photo).performClick();
        // The photo row starts no screen and only shows a toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("照片", ShadowToast.getTextOfLatestToast());
    }
}
