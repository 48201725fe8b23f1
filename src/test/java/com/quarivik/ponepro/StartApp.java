/*
 * Single Robolectric run that starts the camera object on a generated card, joins the given Wi-Fi
 * name, and launches MainActivity and the activity of its current tab. It lets both run for a
 * while, then prints the visible view tree, the started intents and every request the camera
 * received. The SSID chooses the card layout in makeCard, print walks the views recursively, and
 * finally stops the camera whatever happens.
 */
package com.quarivik.ponepro;

import static com.quarivik.ponepro.UI.Activity.CameraCase.join;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivik.ponepro.UI.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import camera.CameraStandIn;

/**
 * The start: does the host's part for MainActivity and prints what the screen shows. Run with
 * mvn -B test -Dtest=StartApp [-Dssid=P-ONE_PRO_0001]; the camera stand-in serves a card it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String ssid = System.getProperty("ssid", "P-ONE_MAX_0001");
        // Any SSID containing P-ONE_PRO_ gets the AMBA/EVENT card and every other SSID the
        // VIDEO/EVENT/PHOTO card, both written under target/start-card.
        CameraStandIn camera = new CameraStandIn(makeCard(new File("target/start-card"), ssid.contains("P-ONE_PRO_")));
        camera.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            join(ssid);
            Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The current tab's content Intent is read from the TabHost, and that activity is
            // built and set up here with the same Intent.
            Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
            Activity current = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
            // Eight rounds of 500 ms real sleep plus 500 ms of main-looper time, about 4 s of
            // each, give the camera's replies time to arrive and their posted work time to run.
            for (int i = 0; i < 8; i++) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            System.out.println("Wi-Fi: " + ssid + ", camera at " + CameraStandIn.host());
            System.out.println("Tab: " + main.getTabHost().getCurrentTabTag() + " -> " + current.getClass().getSimpleName());
            print(current.getWindow().getDecorView(), "");
            // Drains the queue of activities the tab asked to start.
            for (Intent started; (started = shadowOf(current).getNextStartedActivity()) != null; ) {
                System.out.println("Started: " + started);
            }
            for (String request : camera.requests) {
                System.out.println("Camera took: " + request);
            }
        } finally {
            camera.stop();
        }
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive IDs are looked up, so views without an ID print no name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Text comes from a TextView, and from the content description for any other view.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // A view is printed only if it has an ID or non-empty text, yet its children are always
        // visited, each level two spaces deeper.
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + id + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static File makeCard(File card, boolean pro) throws IOException {
        // Two folder layouts, chosen by pro, each holding recordings, event recordings and their
        // pictures.
        String[] files = pro
                ? new String[]{"AMBA/261216000/12000000.MP4", "AMBA/261216000/12000000.jpg", "AMBA/261216000/12010000.JPG",
                "EVENT/261216000/12020000.MP4", "EVENT/261216000/12020000.jpg"}
                : new String[]{"VIDEO/M_video/MOVIE20261216_120000_A.MP4", "VIDEO/M_thumb/MOVIE20261216_120000_A.JPG",
                "EVENT/M_video/EVENT20261216_120100_A.MP4", "EVENT/M_thumb/EVENT20261216_120100_A.JPG",
                "PHOTO/M_photo/PHOTO20261216_120200_A.JPG"};
        for (String name : files) {
            File file = new File(card, name);
            // Parent folders are created first, and mkdirs simply returns false when they already
            // exist.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The content is the text "card file " plus the path, so every file is small and
                // different from the others.
                out.write(("card file " + name).getBytes());
            }
        }
        return card;
    }
}
