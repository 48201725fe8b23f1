/*
 * Robolectric tests of the two-step back press on HelpCenterActivity. The first press shows the
 * isexit toast, and a second press within two seconds finishes the activity and exits.
 * trapExit(true) in setUp makes that exit throw a SecurityException carrying "exit 0" instead of
 * ending the test JVM, and tearDown turns this off again.
 */
package com.quarivik.ponepro.UI.Activity;

import static com.quarivik.ponepro.UI.Activity.CameraCase.idle;
import static com.quarivik.ponepro.UI.Activity.CameraCase.trapExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quarivik.ponepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private HelpCenterActivity activity;
    private String isExit;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        isExit = activity.getString(R.string.isexit);
        trapExit(true);
    }

    @After
    public void tearDown() {
        trapExit(false);
    }

    @Test
    public void aSecondBackWithinTwoSecondsEndsTheApp() {
        activity.onBackPressed();
        assertEquals(isExit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 1900 ms is under the two-second window, so the next press must exit.
        idle(1900);
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            // The message carries exit status 0.
            assertEquals("exit 0", e.getMessage());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBackAfterTwoSecondsOnlyShowsTheToastAgain() {
        activity.onBackPressed();
        // 2100 ms is past the window, so this press starts over.
        idle(2100);
        // The toasts are cleared so the assertion sees a toast from the second press, not the
        // first.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(isExit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
