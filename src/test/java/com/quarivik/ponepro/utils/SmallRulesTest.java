package com.quarivik.ponepro.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SmallRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSecondTapCountsAsDoubleOnlyWithinHalfASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(DoubleClickUtils.isFastDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(DoubleClickUtils.isFastDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(DoubleClickUtils.isFastDoubleClick());
    }

    @Test
    public void aDownloadFromNoServerFailsAndSavesNothing() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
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
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        assertTrue(result.get() instanceof Exception);
        assertFalse(new File(folder.getRoot(), "a.MP4").exists());
    }
}
