package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import camera.CameraStandIn;

/** The host's part of the tests: a camera stand-in on a card of its own, the phone's Wi-Fi, waits, System.exit. */
public abstract class CameraCase {
    public static final String MAX = "P-ONE_MAX_0001", PRO = "P-ONE_PRO_0001";
    static final String V1 = "MOVIE20261216_120000_A.MP4", V2 = "MOVIE20261216_120100_A.MP4",
            EV = "EVENT20261216_120200_A.MP4", PH = "PHOTO20261216_120300_A.JPG";
    static final String[] MAX_CARD = {"VIDEO/M_video/" + V1, "VIDEO/M_thumb/" + V1.replace("MP4", "JPG"),
            "VIDEO/M_video/" + V2, "VIDEO/M_thumb/" + V2.replace("MP4", "JPG"),
            "EVENT/M_video/" + EV, "EVENT/M_thumb/" + EV.replace("MP4", "JPG"), "PHOTO/M_photo/" + PH};
    static final String[] PRO_CARD = {"AMBA/261216000/12000000.MP4", "AMBA/261216000/12000000.jpg",
            "AMBA/261216000/12010000.JPG", "EVENT/261216000/12020000.MP4", "EVENT/261216000/12020000.jpg"};

    @Rule
    public TemporaryFolder card = new TemporaryFolder();
    protected CameraStandIn camera;

    /** Starts the camera on an empty card. Glide and its disk cache outlive a test: a thumbnail cached earlier would not be asked of this camera. */
    @Before
    @SuppressWarnings("deprecation")
    public void startCamera() throws Exception {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setDiskCache(new DiskCacheAdapter()));
        camera = new CameraStandIn(card.getRoot());
        camera.start();
    }

    @After
    public void stopCamera() {
        if (camera != null) {
            camera.stop();
        }
    }

    /** Puts the files on the camera's card, each holding its name. */
    void put(String... files) throws Exception {
        for (String name : files) {
            File file = new File(camera.card, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
    }

    /** Joins the camera's Wi-Fi and opens a session: AmbaSDK on a PRO, CommandSocket on a MAX. */
    public static void connect(String ssid) {
        join(ssid);
        if (ssid.equals(MAX)) {
            CommandSocket.getInstance().tokenNum = "";
            CommandSocket.getInstance().connect();
            waitFor(() -> !CommandSocket.getInstance().tokenNum.isEmpty());
        } else {
            AmbaSDK.getInstance().startWithIp(Constant.IP_ADDRESS, "192.168.42.2");
        }
    }

    /** Sets the SSID of the phone's Wi-Fi. */
    public static void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    public static void waitFor(Condition condition) {
        waitFor(50, condition);
    }

    /** Runs the main looper step ms each 50 ms of real time until the condition holds (10 s at most). */
    public static void waitFor(long step, Condition condition) {
        try {
            for (long end = System.currentTimeMillis() + 10000; !condition.met(); idle(step)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the dialog on screen. */
    public static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    protected static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static File local(String path) {
        return new File(Environment.getExternalStorageDirectory(), "ptwo/" + path);
    }

    /** Whether the phone's file under /ptwo holds the card file's bytes (each card file holds its name). */
    static boolean holds(String path, String cardFile) throws Exception {
        return local(path).isFile() && new String(Files.readAllBytes(local(path).toPath())).equals(cardFile);
    }

    /** How many requests the camera took that hold the text. */
    protected int count(String text) {
        return (int) camera.requests.stream().filter(r -> r.contains(text)).count();
    }

    protected boolean sent(String text) {
        return count(text) > 0;
    }

    /** While on, System.exit(n) throws SecurityException("exit n"). */
    @SuppressWarnings("removal")
    public static void trapExit(boolean on) {
        System.setSecurityManager(!on ? null : new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    /** Runs the action with System.exit trapped; true when it called System.exit. */
    public static boolean exits(Runnable action) {
        trapExit(true);
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException && t.getMessage().startsWith("exit ")) {
                    return true;
                }
            }
            throw e;
        } finally {
            trapExit(false);
        }
    }
}
