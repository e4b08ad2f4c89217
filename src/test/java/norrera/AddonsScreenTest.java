/*
 * Tests the add-ons screen that the host launcher shows. Before each test the backend process is
 * started and the module's static state is wiped. Each test then launches the activity, waits for
 * the page, and checks the shown texts, navigation, the ad row and caching through Harness's view
 * walking and tapping. The expected texts are the page the backend returns, in list order.
 */
package norrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

import norrera.addones.HistoryUtils;
import norrera.addones.addsMain;

@RunWith(RobolectricTestRunner.class)
public class AddonsScreenTest {
    /**
     * Reassigned by open() and by the offline test, so the helpers always read the views of the
     * newest activity.
     */
    private LaunchActivity activity;

    /**
     * startBackend returns at once when something already answers, so only the first test waits
     * for the process. resetState runs before every test, because the fresh application
     * Robolectric makes does not reset static fields.
     */
    @Before
    public void setUp() throws Exception {
        Harness.startBackend();
        Harness.resetState();
    }

    /**
     * Builds a new activity and waits both for a stored page and for more than three shown texts,
     * so that list rows are bound, not just the title and a header or two.
     */
    private List<String> open() throws Exception {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Harness.idleUntil(() -> HistoryUtils.loadPage() != null && texts().size() > 3);
        return texts();
    }

    private List<String> texts() {
        return Harness.texts(activity.getWindow().getDecorView());
    }

    private void tap(String text) {
        Harness.tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * findViewById gives the first view with id title1 in the window; the reward test compares its
     * text colour before and after the reward.
     */
    private TextView rowLabel() {
        return activity.findViewById(R.id.title1);
    }

    /**
     * Checks the exact order of the title, the ad row, each section header and its add-ons, then
     * that the stored page holds nine add-ons, which shows the page was stored and not only
     * displayed.
     */
    @Test
    public void pageArrivesGroupedUnderSectionsWithTheAdRowFirstAndIsCached() throws Exception {
        List<String> texts = open();
        assertEquals(List.of("Add-ons", "Watch a video for hours without ads", "Tools", "VIP", "Secretary", "Find by username",
                "Themes", "Links", "Pro channel", "Help", "Our channel", "New tools"), texts);
        assertEquals(9, HistoryUtils.loadPage().getAddones().size());
    }

    /**
     * The fa qualifier switches the resource locale, so section titles and the secretary add-on
     * appear in Persian.
     */
    @Test
    @Config(qualifiers = "fa")
    public void persianTitlesForFa() throws Exception {
        assertTrue(open().containsAll(List.of("ابزارها", "پیوندها", "منشی")));
    }

    /**
     * With VIP time stored before the screen opens, the ad row is left out, so the first section
     * header comes right after the title, and no rewarded ad object is created.
     */
    @Test
    public void vipUserGetsNoAdRow() throws Exception {
        StoreUtils.setVip(3600000L);
        List<String> texts = open();
        assertEquals("Tools", texts.get(1));
        assertNull(addsMain.addonesRewardedVideoAd);
    }

    /**
     * The first open stores the page. The second activity then talks to a port with no server. The
     * stored rows show straight after setup, before any idling, and they are still there after the
     * failed request has shown its toast.
     */
    @Test
    public void withoutServerTheCachedPageStaysAndAToastShows() throws Exception {
        open();
        // This replaces the cached client only until the next test's resetState nulls it again.
        Harness.noServer();
        ShadowToast.reset();
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(texts().containsAll(List.of("Tools", "Links", "Help")));
        Harness.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An error occurred.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("Help"));
    }

    /**
     * Goes through every kind of add-on. The two in-app screens show only their title. Themes
     * opens the theme screen and logs a select_content event. VIP and the locked link open the
     * purchase dialog. The links start either an open view intent or one aimed at the host
     * package. An add-on that needs a newer app offers the store page.
     */
    @Test
    public void eachAddonGoesItsRoute() throws Exception {
        open();
        tap("Secretary");
        assertEquals(List.of("Secretary"), texts());
        // Pops the pushed screen, so the next tap finds the list again.
        activity.onBackPressed();
        tap("Find by username");
        assertEquals(List.of("Find by username"), texts());
        activity.onBackPressed();
        tap("Themes");
        assertEquals(List.of("Theme"), texts());
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("select_content"));

        tap("VIP");
        assertNotNull(activity.getFragmentManager().findFragmentByTag("purchase"));
        // Removes the dialog with commitNow, so that the next lookup can only find the one Pro
        // channel opens.
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("purchase")).commitNow();
        tap("Pro channel");
        assertNotNull(activity.getFragmentManager().findFragmentByTag("purchase"));

        tap("Help");
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/help", help.getDataString());
        // With no package set, any app that handles the address may open it; Our channel instead
        // targets the host app's package.
        assertNull(help.getPackage());
        tap("Our channel");
        assertEquals("org.telegram.messenger", shadowOf(activity).getNextStartedActivity().getPackage());

        tap("New tools");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This add-on needs a newer version of the app.", shadowOf(update).getMessage().toString());
        // AlertDialog passes button clicks through a handler message, so the looper has to run
        // before the listener's intent exists.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=org.telegram.messenger", store.getDataString());
    }

    /**
     * With VIP time, the locked link skips the purchase dialog and opens its address directly.
     */
    @Test
    public void vipUserFollowsTheLockedLink() throws Exception {
        StoreUtils.setVip(3600000L);
        open();
        tap("Pro channel");
        assertNull(activity.getFragmentManager().findFragmentByTag("purchase"));
        assertEquals("https://example.com/pro", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * rewardHours on the ad class makes the reward grant 2 hours. Tapping the ad row loads the ad
     * and rewards. A toast names the hours, ads turn off, the row shows a countdown and the label
     * changes colour. A second tap, made while the next ad loads, only shows a toast.
     */
    @Test
    public void rewardedAdGivesHoursAndTheRowCountsDown() throws Exception {
        RewardedVideoAd.rewardHours = 2;
        open();
        assertEquals(0xFF21A300, rowLabel().getCurrentTextColor());
        tap("Watch a video for hours without ads");
        Harness.idleUntil(() -> StoreUtils.IsRewarded());
        assertEquals("You got 2 hours without ads.", ShadowToast.getTextOfLatestToast());
        assertFalse(StoreUtils.getAdvertise());
        // Index 2 is the row after the title and the ad label. "01 : 59 : 5" holds during the
        // first ten seconds after a 2-hour reward, from 01 : 59 : 59 down to 01 : 59 : 50.
        Harness.idleUntil(() -> texts().get(2).startsWith("01 : 59 : 5"));
        assertEquals(0x51222222, rowLabel().getCurrentTextColor());

        tap("Watch a video for hours without ads");
        assertEquals("Please wait, the video is loading.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps the countdown view of the open screen. After going back, a reward followed by an
     * addsChanged post must leave that view GONE, which holds only if the closed screen no longer
     * reacts to the notification.
     */
    @Test
    public void closedScreenLeavesNoAdRowListening() throws Exception {
        open();
        TextView countdown = activity.findViewById(R.id.title);
        activity.onBackPressed();
        StoreUtils.setReward(2);
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.addsChanged);
        assertEquals(View.GONE, countdown.getVisibility());
    }
}
