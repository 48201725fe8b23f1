/*
 * Checks the SD-card screen against the in-memory camera for the PRO and MAX families. It covers
 * the usage percentage the wave view draws, formatting through the confirm dialog, and how
 * cancelling or going back starts recording and the viewfinder again. Before each case one file is
 * written to the card root, so every case starts on a partly used card. Each case then connects a
 * family, opens the activity and drives it with the base case's clicks, dialog answers and waits.
 */
package com.quarivik.ponepro.UI.Activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import com.quarivik.ponepro.R;
import com.tonmind.ambasdk.AmbaSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdCardInfoActivityTest extends CameraCase {
    private File video;

    /** 6 KB used of an 8 KB card: 75 %. */
    @Before
    public void fillCard() throws Exception {
        camera.capacityKB = 8;
        video = new File(card.getRoot(), "a.MP4");
        // 6 * 1024 = 6144 bytes is exactly 6 KB, so the camera's rounding of each file up to whole
        // KB adds nothing and the share stays at 6 of 8.
        Files.write(video.toPath(), new byte[6 * 1024]);
    }

    /** The percentage text the wave draws. */
    private static String drawn(SdCardInfoActivity activity) {
        Canvas canvas = new Canvas();
        activity.findViewById(R.id.wave_progress_bar).draw(canvas);
        // Only the first recorded text is read, so this relies on the percentage being the first
        // text the view draws on the fresh canvas.
        return ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(0).text;
    }

    @Test
    public void proDrawsTheUsedPercentage() {
        connect(PRO);
        assertEquals("75%", drawn(open(SdCardInfoActivity.class)));
    }

    @Test
    public void maxDrawsTheUsedPercentageAlsoOnTap() {
        connect(MAX);
        SdCardInfoActivity activity = open(SdCardInfoActivity.class);
        // On MAX the figure comes in later: right after opening and a tap the wave still draws 0%,
        // then it reaches 75%. A second tap must keep 75% rather than start over.
        click(activity, R.id.wave_progress_bar);
        assertEquals("0%", drawn(activity));
        waitFor(() -> drawn(activity).equals("75%"));
        click(activity, R.id.wave_progress_bar);
        assertEquals("75%", drawn(activity));
    }

    @Test
    public void proFormatSuccessExits() {
        connect(PRO);
        click(open(SdCardInfoActivity.class), R.id.btn_sd_formart);
        assertTrue(exits(() -> {
            answer(BUTTON_POSITIVE);
            idle(2000);
        }));
        // The positive answer must have emptied the card, not only closed the screen.
        assertFalse(video.exists());
    }

    @Test
    public void proFormatFailureToasts() {
        connect(PRO);
        SdCardInfoActivity activity = open(SdCardInfoActivity.class);
        // With the camera stopped, the format request gets no answer, so the screen must show the
        // failure toast instead of exiting.
        camera.stop();
        click(activity, R.id.btn_sd_formart);
        answer(BUTTON_POSITIVE);
        idle(2000);
        assertTrue(toastIs("操作失败"));
    }

    @Test
    public void maxFormatEmptiesTheCard() {
        connect(MAX);
        click(open(SdCardInfoActivity.class), R.id.btn_sd_formart);
        answer(BUTTON_POSITIVE);
        waitFor(() -> !video.exists());
    }

    @Test
    public void cancelledFormatRestartsRecording() {
        connect(PRO);
        click(open(SdCardInfoActivity.class), R.id.btn_sd_formart);
        // Opening the format dialog stops recording, and the negative answer must start it again.
        assertFalse(camera.recording);
        answer(BUTTON_NEGATIVE);
        assertTrue(camera.recording);
    }

    @Test
    public void maxBackRestartsRecordingAndViewfinder() {
        ReflectionHelpers.setStaticField(AmbaSDK.class, "instance", null); // a MAX phone starts no SDK
        connect(MAX);
        SdCardInfoActivity activity = open(SdCardInfoActivity.class);
        // On MAX, opening the screen stops both recording and the viewfinder, and back must start
        // both again.
        waitFor(() -> !camera.recording && !camera.viewfinder);
        click(activity, R.id.ib_back);
        waitFor(() -> camera.recording && camera.viewfinder);
    }
}
