package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quarivik.ponepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmergencyVideoActivityTest extends CameraCase {
    /**
     * Rebuilt by open on each call, so the helpers always read the most recent activity.
     */
    private EmergencyVideoActivity screen;

    private RecyclerView list() {
        return (RecyclerView) screen.findViewById(R.id.recyclerview);
    }

    /** Clicks the view (a tab when tab != 0) and waits until the list holds count items, the first named name. */
    private void show(int tab, int count, String name) throws Exception {
        if (tab != 0) {
            screen.findViewById(tab).performClick();
        }
        // All four checks must hold in the same poll, so a list with the right count that still
        // shows the previous tab's name keeps the wait going.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == count
                && list().getChildCount() > 0 && text(screen, R.id.tv_name).equals(name));
    }

    /** The item's name and time (as a scroll or a tap shows them), and the camera URL of its thumbnail was asked. */
    private void assertShown(String name, String time, String thumbnail) throws Exception {
        assertEquals(name, text(screen, R.id.tv_name));
        assertEquals(time, text(screen, R.id.tv_video_birthtime));
        // Polled because the thumbnail loads asynchronously. The path is the one the camera's HTTP
        // server saw, so it starts with a slash and, on PRO, with the DCIM prefix.
        waitFor(() -> camera.httpRequests.contains(thumbnail));
    }

    private void open(String ssid, String... card) throws Exception {
        // Files go on the card before connect, so the list the activity asks for at setup already
        // holds them.
        put(card);
        connect(ssid);
        screen = Robolectric.buildActivity(EmergencyVideoActivity.class).setup().get();
    }

    private void download() throws Exception {
        screen.findViewById(R.id.iv_collection).performClick();
        // Captured right after the click, so the wait follows this download's progress dialog;
        // download returns once that dialog closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void maxTabsListTheCameraFilesNewestFirstAndDownloadTheSelectedOne() throws Exception {
        open(MAX, MAX_CARD);
        // MAX_CARD has two VIDEO movies, while the event and the photo belong to other tabs; the
        // newer one, V2, heads the list.
        show(0, 2, V2);
        assertShown(V2, "2026-12-16 12:01:00", "/VIDEO/M_thumb/" + V2.replace("MP4", "JPG"));
        // Tapping the second row selects V1, whose name, time and thumbnail replace V2's.
        list().getChildAt(1).performClick();
        assertShown(V1, "2026-12-16 12:00:00", "/VIDEO/M_thumb/" + V1.replace("MP4", "JPG"));
        download();
        // The saved thumbnail gets a lower-case jpg extension. It is polled for, unlike the video
        // on the next line, which must already be there when the progress dialog closes.
        waitFor(() -> holds("thumb/" + V1.replace("MP4", "jpg"), "VIDEO/M_thumb/" + V1.replace("MP4", "JPG")));
        assertTrue(holds("normal_video/" + V1, "VIDEO/M_video/" + V1));

        show(R.id.rl_emergency_video, 1, EV);
        assertShown(EV, "2026-12-16 12:02:00", "/EVENT/M_thumb/" + EV.replace("MP4", "JPG"));
        show(R.id.rl_photo, 1, PH);
        assertShown(PH, "2026-12-16 12:03:00", "/PHOTO/M_photo/" + PH);
        download();
        assertTrue(holds("photo/" + PH, "PHOTO/M_photo/" + PH));
    }

    @Test
    public void proTabsKeepThumbnailsAllEventFilesAndPhotosAndDownloadTheSelectedOne() throws Exception {
        open(PRO, PRO_CARD);
        // On PRO the default tab lists one item, the AMBA thumbnail, while the AMBA photo appears
        // only on the photo tab.
        show(0, 1, "12000000.jpg");
        assertShown("12000000.jpg", "2026-12-16 12:00:00", "/DCIM/AMBA/261216000/12000000.jpg");
        download();
        // PRO saves join the folder and file names with an underscore, e.g.
        // AMBA/261216000/12000000.MP4 becomes 261216000_12000000.MP4.
        waitFor(() -> holds("thumb/261216000_12000000.jpg", "AMBA/261216000/12000000.jpg"));
        assertTrue(holds("normal_video/261216000_12000000.MP4", "AMBA/261216000/12000000.MP4"));

        // The event tab counts both EVENT files, the MP4 and its jpg, so it shows two items with
        // the MP4 first.
        show(R.id.rl_emergency_video, 2, "12020000.MP4");
        assertShown("12020000.MP4", "2026-12-16 12:02:00", "/DCIM/EVENT/261216000/12020000.jpg");
        download();
        assertTrue(holds("normal_video/261216000_12020000.MP4", "EVENT/261216000/12020000.MP4"));
        show(R.id.rl_photo, 1, "12010000.JPG");
        assertShown("12010000.JPG", "2026-12-16 12:01:00", "/DCIM/AMBA/261216000/12010000.JPG");
        download();
        assertTrue(holds("photo/261216000_12010000.JPG", "AMBA/261216000/12010000.JPG"));
    }

    @Test
    public void theFrontItemIsSelectedAsAListShowsAndDownloadFetchesItWithNoTap() throws Exception {
        open(MAX, MAX_CARD);
        show(0, 2, V2);
        // No row is tapped, so download must fetch the item selected when the list first showed.
        download();
        assertTrue(holds("normal_video/" + V2, "VIDEO/M_video/" + V2));
    }

    @Test
    public void anEmptyCardShowsNoDataAndAFileGoneFromTheCameraDownloadsNothing() throws Exception {
        for (String ssid : new String[]{MAX, PRO}) {
            open(ssid);
            // Each pass reopens the screen on an empty card; the time view showing the no_data
            // string marks the finished load.
            waitFor(() -> text(screen, R.id.tv_video_birthtime).equals(screen.getString(R.string.no_data)));
            assertEquals(0, list().getAdapter().getItemCount());
        }
        open(MAX, MAX_CARD);
        show(0, 2, V2);
        // The card files are removed after the list has loaded, so download asks for files that
        // are gone, and both local folders must stay empty.
        for (String file : MAX_CARD) {
            new File(camera.card, file).delete();
        }
        download();
        assertEquals(0, local("normal_video").list().length + local("thumb").list().length);
    }

    /** Opens "my collection", picks its videos or photos entry and waits until the first local file shows. */
    private void collection(int entry, String name) throws Exception {
        screen.findViewById(R.id.rl_my_collection).performClick();
        // The collection menu is a popup window, so it is found through the application shadow,
        // not among the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        show(0, 1, name);
    }

    /** Delete removes the selected file and the camera's list comes back. */
    private void delete(File file, String cameraFirst) throws Exception {
        screen.findViewById(R.id.iv_delete).performClick();
        assertFalse(file.exists());
        // After a deletion the list returns to the camera's files, so show waits for cameraFirst
        // as the one item.
        show(0, 1, cameraFirst);
    }

    @Test
    public void myCollectionListsLocalFilesAndSavesOrDeletesTheSelectedOne() throws Exception {
        for (String ssid : new String[]{MAX, PRO}) {
            // the names a download saves on each phone
            boolean max = ssid.equals(MAX);
            // MAX saves keep the camera's name, while PRO saves join folder and file with an
            // underscore; thumbnails take a lower-case jpg.
            String video = max ? "MOVIE20261216_120000_A.MP4" : "261216000_12000000.MP4", thumb = video.replace("MP4", "jpg"),
                    photo = max ? "PHOTO20261216_120100_A.JPG" : "261216000_12010000.JPG";
            String first = max ? EV : "12000000.jpg";
            // The card holds one file, so the camera list has one item: on MAX the event movie
            // placed under VIDEO, on PRO the AMBA thumbnail PRO_CARD[1].
            open(ssid, max ? "VIDEO/M_video/" + EV : PRO_CARD[1]);
            show(0, 1, first);
            // Empty files are made where a download would save them, so the collection lists them
            // without any download.
            for (String file : new String[]{"normal_video/" + video, "thumb/" + thumb, "photo/" + photo}) {
                local(file).getParentFile().mkdirs();
                local(file).createNewFile();
            }
            collection(R.id.tv_video, video);
            // The time matches the one in the file name, not the freshly made file's modification
            // time.
            assertEquals("2026-12-16 12:00:00", text(screen, R.id.tv_video_birthtime));
            // save tells the media scanner of the selected video (photos go to MediaStore, which
            // Robolectric's legacy graphics cannot decode)
            screen.findViewById(R.id.iv_save).performClick();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The newest broadcast must carry the saved video's file URI.
            assertEquals(Uri.fromFile(local("normal_video/" + video)), sent.get(sent.size() - 1).getData());
            delete(local("normal_video/" + video), first);
            // Deleting a video also removes its thumbnail.
            assertFalse(local("thumb/" + thumb).exists());

            collection(R.id.tv_pic, photo);
            assertEquals("2026-12-16 12:01:00", text(screen, R.id.tv_video_birthtime));
            delete(local("photo/" + photo), first);
        }
    }

    @Test
    public void aMaxDownloadIsPreviewedInMyCollectionAndDeleteTakesItsThumbnail() throws Exception {
        // Only V1 and its thumbnail are on the card, so V1 is the list's one item.
        open(MAX, MAX_CARD[0], MAX_CARD[1]);
        show(0, 1, V1);
        download();
        waitFor(() -> local("thumb").list().length == 1);
        collection(R.id.tv_video, V1);
        // Waits until the preview image holds a drawable for the downloaded video.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_group)).getDrawable() != null);
        delete(local("normal_video/" + V1), V1);
        // The delete also empties the thumb folder.
        assertEquals(0, local("thumb").list().length);
    }
}
