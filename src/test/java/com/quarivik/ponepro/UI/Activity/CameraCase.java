package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.quarivik.ponepro.constant.Constant;
import com.quarivik.ponepro.socket.CommandSocket;
import com.tonmind.ambasdk.AmbaSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import camera.CameraStandIn;

/** The settings tests' host part: a camera stand-in on a card of its own, the phone's SSID, waits. */
public abstract class CameraCase {
    @Rule
    public TemporaryFolder card = new TemporaryFolder();
    protected CameraStandIn camera;

    @Before
    public void startCamera() throws Exception {
        camera = new CameraStandIn(card.getRoot());
        camera.start();
    }

    @After
    public void stopCamera() {
        camera.stop();
    }

    /** Joins the Wi-Fi of a "PRO" or "MAX" camera and starts AmbaSDK or CommandSocket on it. */
    protected static void connect(String family) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"P-ONE_" + family + "_0001\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        if (family.equals("PRO")) {
            AmbaSDK.getInstance().startWithIp(Constant.IP_ADDRESS, "192.168.42.2");
        } else {
            CommandSocket.getInstance().tokenNum = "";
            CommandSocket.getInstance().connect();
            waitFor(() -> !CommandSocket.getInstance().tokenNum.isEmpty());
        }
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs the main looper in step with real time until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the dialog on screen. */
    protected static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    protected static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    protected boolean sent(String text) {
        return camera.requests.stream().anyMatch(r -> r.contains(text));
    }

    /** Runs the action with System.exit trapped; true when it called System.exit. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if ("exit".equals(t.getMessage())) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
