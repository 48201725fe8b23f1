/*
 * Robolectric tests that drive MonitorActivity only through onFragmentAction codes. They check the
 * effects on the camera object from CameraCase, on dialogs and toasts, and on downloaded files.
 * setUp puts a seeded 300000-byte video and a two-byte jpg into the card folder, which the camera
 * serves under DIR. Each test opens a session with startSession, acts, and polls with waitFor
 * until the results appear. tearDown resets the connection, so tests do not share a session.
 */
package com.quarivik.ponepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;

import com.quarivik.ponepro.UI.Activity.CameraCase;
import com.quarivik.ponepro.UI.Activity.MonitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import camera.CameraStandIn;

/** RemoteCam through MonitorActivity's fragment actions, with the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCamTest extends CameraCase {
    private static final String DIR = "/tmp/SD0/AMBA/261216000/";
    private static final String NO_SESSION = "Invalid Session! Please start session first!";
    private final byte[] video = new byte[300000];
    private MonitorActivity monitor;

    @Before
    public void setUp() throws Exception {
        // The fixed seed 6 makes the bytes the same on every run, so a download can be compared
        // byte for byte.
        new Random(6).nextBytes(video);
        File folder = card.newFolder("AMBA", "261216000");
        Files.write(new File(folder, "12000000.MP4").toPath(), video);
        Files.write(new File(folder, "12000000.jpg").toPath(), new byte[]{1, 2});
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        monitor.onFragmentAction(1, 0); // resets RemoteCam: its channels close without an event
    }

    private void act(int action, Object obj, Integer... extra) {
        // The varargs are passed on as an array, so act(58, "in", 3) reaches the activity with
        // extra {3}.
        monitor.onFragmentAction(action, obj, extra);
    }

    /** The message of the dialog on screen, or null. */
    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when nothing is showing. String.valueOf turns a missing message into "null"
        // instead of failing, and a dialog that is not an AlertDialog fails the cast.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    /** A dialog shown with this title or message. */
    private static AlertDialog shown(String text) {
        // Scans every dialog shown during the test, closed ones included, so it proves that a
        // dialog appeared even after it has gone. The first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
            if (text.equals(String.valueOf(shadow.getMessage())) || text.equals(String.valueOf(shadow.getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private void startSession() {
        act(18, null);
        // Waits for the start toast, then requires that the connecting dialog appeared and that no
        // dialog is left open.
        waitFor(() -> toastIs("< Session Start >"));
        assertNotNull(shown("Connecting to Remote Camera"));
        assertNull(dialog());
    }

    @Test
    public void sessionGatesCommands() throws Exception {
        act(17, null);
        // Without a session, action 17 only shows the dialog, and the camera has received nothing.
        waitFor(() -> NO_SESSION.equals(dialog()));
        assertTrue(camera.requests.isEmpty());
        startSession();
        act(21, null);
        assertEquals("Fetching Settings Info", dialog());
        waitFor(() -> dialog() == null);
        // Index 0 is the session start, so index 1 is the request sent for action 21 and must
        // carry msg_id 3 and token 1.
        assertTrue(camera.requests.get(1).matches(".*\"msg_id\":3,\"token\":1.*"));
        act(19, null);
        waitFor(() -> toastIs("< !! SessionClosed !! >"));
        act(17, null);
        waitFor(() -> NO_SESSION.equals(dialog()));
        // Three requests were sent: the session start, action 21 and action 19. The second action
        // 17 again added none.
        assertEquals(3, camera.requests.size());
    }

    @Test
    public void requestsChangeTheCamerasState() throws Exception {
        startSession();
        act(23, "micphone=off");
        waitFor(() -> "off".equals(camera.settings.get("micphone")));
        act(23, "micphone=loud");
        // An unsupported value is refused with this dialog and leaves the earlier "off" in place.
        waitFor(() -> "Setting is not support by remote camera !".equals(dialog()));
        assertEquals("off", camera.settings.get("micphone"));
        act(52, null);
        waitFor(() -> !camera.recording);
        act(51, null);
        waitFor(() -> camera.recording);
        act(58, "in", 3);
        waitFor(() -> camera.zoom == 3);
        // Counts every file and folder under the card before action 50, so any new entry it
        // creates satisfies the wait.
        long files = Files.walk(card.getRoot().toPath()).count();
        act(50, null);
        waitFor(() -> Files.walk(card.getRoot().toPath()).count() > files);
    }

    @Test
    public void listsAFolderAndShowsTheLastReply() throws Exception {
        startSession();
        act(33, DIR);
        // Waits until the fetching dialog has been shown and has closed again.
        waitFor(() -> shown("Fetching Directory Info") != null && dialog() == null);
        act(71, null);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast must be a JSON array holding the msg_id 1282 reply, with the MP4 listed before
        // the jpg.
        assertTrue(toast, toast.matches("\\[\\{.*\"msg_id\":1282.*12000000\\.MP4.*12000000\\.jpg.*}]"));
    }

    @Test
    public void getsAFileWithProgressAndMd5Check() throws Exception {
        startSession();
        act(35, DIR + "12000000.MP4");
        waitFor(() -> ("Downloaded to " + local("12000000.MP4")).equals(dialog()));
        // The progress dialog, found by its title, must have reached 100.
        assertEquals(100, ((ProgressDialog) shown("Downloading ,,,")).getProgress());
        assertNotNull(shown("Calculating MD5"));
        // The local copy must match the seeded bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(local("12000000.MP4").toPath()));
    }

    @Test
    public void cancelledTransferLeavesNoFile() throws Exception {
        startSession();
        synchronized (camera) { // the camera cannot send its reply until the cancel was clicked
            act(35, DIR + "12000000.MP4");
            waitFor(() -> shown("Downloading ,,,") != null);
            shown("Downloading ,,,").getButton(Dialog.BUTTON_NEGATIVE).performClick();
            // Runs the queued main-thread work while the lock is still held, so the click takes
            // effect before the camera can reply.
            idle(0);
        }
        // Waits until a msg_id 1287 request reaches the camera.
        waitFor(() -> camera.requests.toString().contains("\"msg_id\":1287"));
        int[] ticks = {0};
        // This condition only turns true on its 21st check, which gives any late reply 21 rounds
        // of waitFor to show a dialog or write the file.
        waitFor(() -> ++ticks[0] > 20);
        assertNull(dialog());
        assertFalse(local("12000000.MP4").exists());
    }

    @Test
    public void previewsOpenViewers() throws Exception {
        startSession();
        act(36, DIR + "12000000.jpg");
        Intent[] image = new Intent[1];
        // The one-element array lets the lambda store the Intent it polls for.
        waitFor(() -> (image[0] = shadowOf(monitor).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, image[0].getAction());
        assertEquals("image/*", image[0].getType());
        // The image is opened from its local copy through a file URI.
        assertEquals("file://" + local("12000000.jpg"), image[0].getDataString());
        act(36, DIR + "12000000.MP4");
        // The Intent is read without waiting, so the video viewer must already have been started
        // when act returns. It streams from the camera over HTTP under /DCIM instead of using a
        // local copy.
        Intent video = shadowOf(monitor).getNextStartedActivity();
        assertEquals("video/mp4", video.getType());
        assertEquals("http://" + CameraStandIn.host() + "/DCIM/AMBA/261216000/12000000.MP4", video.getDataString());
    }

    @Test
    public void lostAndUnreachableCameraAreTold() throws Exception {
        startSession();
        camera.dropConnections();
        // Dropping the camera's connections during an open session must be reported.
        waitFor(() -> "Lost connection with Remote Camera!".equals(dialog()));
        act(17, null);
        // After the loss the session is gone, so commands are gated again.
        waitFor(() -> NO_SESSION.equals(dialog()));
        camera.stop();
        camera = null;
        act(18, null);
        // With the camera stopped, a new session attempt ends in the cannot-connect dialog.
        // valueOf keeps a null dialog from throwing.
        waitFor(() -> String.valueOf(dialog()).startsWith("Cannot connect to the Camera."));
    }
}
