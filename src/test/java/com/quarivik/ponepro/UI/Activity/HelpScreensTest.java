package com.quarivik.ponepro.UI.Activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.quarivik.ponepro.UI.Activity.CameraCase.*;
import static android.Manifest.permission.CALL_PHONE;
import static android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;

import com.quarivik.ponepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    private static final String CONNECT = "Please connect the dash cam......";

    /** Clicks the row and returns the class name of the screen it started, or null. */
    private static String opened(Activity activity, int id) {
        click(activity, id);
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void assertOpens(Class<?> screen, Activity activity, int id) {
        assertEquals(screen.getName(), opened(activity, id));
    }

    @Test
    public void helpCentreSettingsOpenOnlyWithAProOrMaxSsid() {
        // Both camera SSIDs must open settings, each on a freshly opened help screen.
        for (String ssid : new String[] {PRO, MAX}) {
            join(ssid);
            assertOpens(SettingActivity.class, open(HelpCenterActivity.class), R.id.ll_help_setting);
        }
        join("HomeNet");
        HelpCenterActivity activity = open(HelpCenterActivity.class);
        // Clears toasts from opening the screen, so the assertion sees only the one from this
        // click.
        ShadowToast.reset();
        assertNull(opened(activity, R.id.ll_help_setting));
        assertEquals(CONNECT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpCentreRowsOpenTheirScreensAndFeedbackToasts() {
        join(MAX);
        HelpCenterActivity activity = open(HelpCenterActivity.class);
        // Feedback starts nothing and only shows a toast.
        assertNull(opened(activity, R.id.ll_hellp_feedback));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertOpens(HelpMidActivity.class, activity, R.id.ll_help_help);
        assertOpens(AboutActivity.class, activity, R.id.ll_help_about);
        assertOpens(WlanInstructionsActivity.class, activity, R.id.ll_help_WiFi);
        assertOpens(AfterSaleActivity.class, activity, R.id.ll_after_sale_s);
    }

    @Test
    public void helpMidAndAfterSaleRowsOpenTheirScreens() {
        HelpMidActivity mid = open(HelpMidActivity.class);
        assertOpens(HelpDocActivity.class, mid, R.id.ll_instructions);
        assertOpens(CommonProblemTextActivity.class, mid, R.id.ll_common_problem);
        assertOpens(OtherProblemTextActivity.class, mid, R.id.ll_other_problem);

        AfterSaleActivity afterSale = open(AfterSaleActivity.class);
        assertOpens(HotLineActivity.class, afterSale, R.id.ll_hot_line);
        assertOpens(WeChatActivity.class, afterSale, R.id.ll_wechat);
    }

    @Test
    public void hotLineDialogsCallTheirNumberOnlyOnConfirm() {
        HotLineActivity activity = open(HotLineActivity.class);
        int[] rows = {R.id.ll_sale, R.id.ll_after_sale};
        String[] numbers = {"+860200000001", "+860200000002"};
        for (int i = 0; i < rows.length; i++) {
            // The row opens a dialog rather than a screen, with the row's number as its message.
            assertNull(opened(activity, rows[i]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(numbers[i], shadowOf(dialog).getMessage().toString());
            // Negative closes the dialog and starts nothing.
            answer(BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            click(activity, rows[i]);
            answer(BUTTON_POSITIVE);
            // Only the first pass asks for the permission; it stays granted, so the second row's
            // confirm calls at once.
            if (i == 0) {
                // CALL_PHONE not yet granted at run time: confirm asks for it, the call follows the grant
                assertEquals(ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
                assertEquals(CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
                shadowOf(activity.getApplication()).grantPermissions(CALL_PHONE);
                // The result callback is called by hand with a granted result, after which the
                // pending call starts.
                activity.onRequestPermissionsResult(0, new String[] {CALL_PHONE}, new int[] {PERMISSION_GRANTED});
            }
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + numbers[i], call.getDataString());
        }
    }

    /**
     * These nine screens each have an ib_back button and a title_view_about view; both back tests
     * and the title test run over all of them.
     */
    private static final Class<?>[] BACK_SCREENS = {HelpMidActivity.class, AfterSaleActivity.class,
            HotLineActivity.class, AboutActivity.class, WlanInstructionsActivity.class,
            HelpDocActivity.class, CommonProblemTextActivity.class,
            OtherProblemTextActivity.class, WeChatActivity.class};

    @Test
    @SuppressWarnings("unchecked")
    public void backAndTheBackButtonOnlyCloseTheScreen() {
        for (Class<?> type : BACK_SCREENS) {
            Activity pressed = open((Class<? extends Activity>) type);
            // Cleared so the count covers only the back press, which must close the screen without
            // a toast.
            ShadowToast.reset();
            pressed.onBackPressed();
            assertTrue(type.getSimpleName(), pressed.isFinishing());
            assertEquals(type.getSimpleName(), 0, ShadowToast.shownToastCount());

            Activity clicked = open((Class<? extends Activity>) type);
            click(clicked, R.id.ib_back);
            assertTrue(type.getSimpleName(), clicked.isFinishing());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void titlesClearTheTranslucentStatusBar() {
        Resources system = RuntimeEnvironment.getApplication().getResources();
        // The title must be exactly the status bar height read from the platform dimen; the check
        // that it is above zero keeps the comparison meaningful.
        int bar = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(bar > 0);
        for (Class<?> type : BACK_SCREENS) {
            Activity activity = open((Class<? extends Activity>) type);
            assertEquals(type.getSimpleName(), bar, activity.findViewById(R.id.title_view_about).getLayoutParams().height);
        }
    }

    private static void assertShows(Class<? extends Activity> type, int title, int body) {
        Activity activity = open(type);
        assertFalse(type.getSimpleName(), activity.isFinishing());
        // Reads tv_title and tv_text, so each of these screens must use those ids.
        assertEquals(activity.getString(title), text(activity, R.id.tv_title));
        assertEquals(activity.getString(body), text(activity, R.id.tv_text));
    }

    @Test
    public void textScreensShowTheirTitleAndText() {
        assertShows(WlanInstructionsActivity.class, R.string.help_wlan_title, R.string.help_wlan_text);
        assertShows(HelpDocActivity.class, R.string.help_doc_title, R.string.help_doc_text);
        assertShows(CommonProblemTextActivity.class, R.string.help_common_title, R.string.help_common_text);
        assertShows(OtherProblemTextActivity.class, R.string.help_other_title, R.string.help_other_text);
        assertShows(WeChatActivity.class, R.string.help_wechat_title, R.string.help_wechat_text);

        AboutActivity about = open(AboutActivity.class);
        assertFalse(about.isFinishing());
        assertEquals("About", text(about, R.id.tv_title));
        String shown = text(about, R.id.tv_text);
        // Only the opening lines, product and version, are compared, so the rest of the text may
        // change.
        assertTrue(shown, shown.startsWith("P-ONE\nVersion 1.0\n"));
    }
}
