package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarivik.ponepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private HelpCenterActivity activity;
    private String isExit;

    /** Turns System.exit into an exception, so the test JVM lives on. */
    static class ExitTrap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        isExit = activity.getString(R.string.isexit);
        System.setSecurityManager(new ExitTrap());
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
    }

    @Test
    public void aSecondBackWithinTwoSecondsEndsTheApp() {
        activity.onBackPressed();
        assertEquals(isExit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBackAfterTwoSecondsOnlyShowsTheToastAgain() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(isExit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
