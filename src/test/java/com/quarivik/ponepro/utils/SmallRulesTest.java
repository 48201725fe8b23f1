/*
 * Checks two small utilities without a camera: the half-second window in which a second tap counts
 * as a double tap, and a download to an address with no server, which must fail and leave no file.
 */
package com.quarivik.ponepro.utils;

import static com.quarivik.ponepro.UI.Activity.CameraCase.idle;
import static com.quarivik.ponepro.UI.Activity.CameraCase.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SmallRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSecondTapCountsAsDoubleOnlyWithinHalfASecond() {
        // A second of idle first, so the first tap is not within half a second of an earlier one.
        idle(1000);
        assertFalse(DoubleClickUtils.isFastDoubleClick());
        // 400 ms later is inside the window, and the 600 ms after that is outside it, which shows
        // the window is measured from the last tap.
        idle(400);
        assertTrue(DoubleClickUtils.isFastDoubleClick());
        idle(600);
        assertFalse(DoubleClickUtils.isFastDoubleClick());
    }

    @Test
    public void aDownloadFromNoServerFailsAndSavesNothing() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        // Nothing listens on port 1 of the loopback address, so the connection fails at once.
        DownloadUtil.get().download("http://127.0.0.1:1/VIDEO/M_video/a.MP4", folder.getRoot().getPath(), "a.MP4",
                new DownloadUtil.OnDownloadListener() {
                    public void onDownloadSuccess(File file) {
                        result.set(file);
                    }

                    public void onDownloading(int progress) {
                    }

                    public void onDownloadFailed(Exception e) {
                        result.set(e);
                    }
                });
        // The wait ends on either callback, and the checks below require that it was the failure
        // one.
        waitFor(0, () -> result.get() != null);
        assertNotNull(result.get());
        assertTrue(result.get() instanceof Exception);
        // A failed download must leave no partial file under the given name.
        assertFalse(new File(folder.getRoot(), "a.MP4").exists());
    }
}
