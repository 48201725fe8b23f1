package com.quarivik.ponepro.UI.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import camera.CameraStandIn;

/** The file screens' tests: a card for the camera stand-in, the phone's Wi-Fi, polling. */
abstract class CameraCard {
    static final String MAX = "P-ONE_MAX_0001", PRO = "P-ONE_PRO_0001";
    static final String V1 = "MOVIE20261216_120000_A.MP4", V2 = "MOVIE20261216_120100_A.MP4",
            EV = "EVENT20261216_120200_A.MP4", PH = "PHOTO20261216_120300_A.JPG";
    static final String[] MAX_CARD = {"VIDEO/M_video/" + V1, "VIDEO/M_thumb/" + V1.replace("MP4", "JPG"),
            "VIDEO/M_video/" + V2, "VIDEO/M_thumb/" + V2.replace("MP4", "JPG"),
            "EVENT/M_video/" + EV, "EVENT/M_thumb/" + EV.replace("MP4", "JPG"), "PHOTO/M_photo/" + PH};
    static final String[] PRO_CARD = {"AMBA/261216000/12000000.MP4", "AMBA/261216000/12000000.jpg",
            "AMBA/261216000/12010000.JPG", "EVENT/261216000/12020000.MP4", "EVENT/261216000/12020000.jpg"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    CameraStandIn camera;

    /** Glide and its disk cache outlive a test: a thumbnail cached earlier would not be asked of this camera. */
    @Before
    @SuppressWarnings("deprecation")
    public void forgetThumbnails() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setDiskCache(new DiskCacheAdapter()));
    }

    /** Starts the camera (once a test), puts the files on its card, joins its Wi-Fi and opens a session. */
    void start(String ssid, String... files) throws Exception {
        if (camera == null) {
            camera = new CameraStandIn(folder.newFolder());
            camera.start();
        }
        for (String name : files) {
            File file = new File(camera.card, name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
        }
        join(ssid);
        if (ssid.equals(MAX)) {
            CommandSocket.getInstance().tokenNum = "";
            CommandSocket.getInstance().connect();
            poll(() -> !CommandSocket.getInstance().tokenNum.isEmpty());
        } else {
            AmbaSDK.getInstance().startWithIp(Constant.IP_ADDRESS, "192.168.42.2");
        }
    }

    static void join(String ssid) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifiInfo);
    }

    @After
    public void stopCamera() {
        if (camera != null) {
            camera.stop();
        }
    }

    /** Lets the main looper and the real threads run until the condition holds (at most 10 s). */
    static void poll(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static File local(String path) {
        return new File(Environment.getExternalStorageDirectory(), "ptwo/" + path);
    }

    /** Whether the phone's file under /ptwo holds the card file's bytes (each card file holds its name). */
    static boolean holds(String path, String cardFile) throws Exception {
        return local(path).isFile() && new String(Files.readAllBytes(local(path).toPath())).equals(cardFile);
    }
}
