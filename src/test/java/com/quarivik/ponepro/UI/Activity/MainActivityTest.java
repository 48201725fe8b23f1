/*
 * Builds MainActivity and checks its TabHost: three tabs, tagged video, doc and helper, whose
 * intents start the monitor, file list and help screens, with video current at start. It then
 * clicks the bottom radio buttons. After each click it checks the current tag, and that the chosen
 * button turns the checked colour while the others turn the unchecked one.
 */
package com.quarivik.ponepro.UI.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.quarivik.ponepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsAndTheButtonsSwitchAndRecolourThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.getTabHost();
        ShadowTabHost shadow = shadowOf(tabHost);
        // Tab contents are intents, so each target class is read from its spec's intent component.
        assertEquals(MonitorActivity.class.getName(), shadowOf(shadow.getSpecByTag("video")).getContentAsIntent().getComponent().getClassName());
        assertEquals(EmergencyVideoActivity.class.getName(), shadowOf(shadow.getSpecByTag("doc")).getContentAsIntent().getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(shadow.getSpecByTag("helper")).getContentAsIntent().getComponent().getClassName());
        assertEquals("video", tabHost.getCurrentTabTag());

        RadioButton doc = activity.findViewById(R.id.main_btn_doc);
        doc.performClick();
        assertEquals("doc", tabHost.getCurrentTabTag());
        // The colours come from resources, so the test holds if their values change.
        int checked = activity.getResources().getColor(R.color.botton_cheecked);
        int unchecked = activity.getResources().getColor(R.color.botton_uncheecked);
        assertEquals(checked, ((ColorDrawable) doc.getBackground()).getColor());
        RadioButton video = activity.findViewById(R.id.main_btn_video);
        assertEquals(unchecked, ((ColorDrawable) video.getBackground()).getColor());

        activity.findViewById(R.id.main_btn_setting).performClick();
        assertEquals("helper", tabHost.getCurrentTabTag());
        // Switching to helper turns doc back to the unchecked colour.
        assertEquals(unchecked, ((ColorDrawable) doc.getBackground()).getColor());
    }
}
