/*
 * Tests the VIP purchase dialog. Each test gets the backend process, clean static state, the
 * phone-state permission and a fresh random device id, so what the backend remembers for one
 * device cannot carry into another test. A test shows the dialog on the host activity and waits
 * for its first check to answer. It then drives the plans, billing and the check button through
 * the billing class's static catalogue and paid flag.
 */
package norrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;

import norrera.store.PurchaseDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
    /**
     * Remaining time as hours, minutes and seconds, with at least two hour digits, such as "00 :
     * 59 : 57".
     */
    private static final String COUNTDOWN = "\\d{2,} : \\d{2} : \\d{2}";
    private LaunchActivity activity;
    private PurchaseDialog dialog;

    @Before
    public void setUp() throws Exception {
        Harness.startBackend();
        Harness.resetState();
        // The granted permission lets the dialog read the device id; a random id per test keeps
        // one test's stored purchase away from the next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("device-" + UUID.randomUUID());
        // Built after the permission and id are set, so the dialog opened on it reads them.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Shows the dialog and waits until the check that it starts has answered. */
    private void open() throws InterruptedException {
        dialog = new PurchaseDialog();
        dialog.show(activity.getFragmentManager(), "purchase");
        // Runs the show transaction, so that getDialog() exists before settled() reads its window.
        shadowOf(Looper.getMainLooper()).idle();
        Harness.idleUntil(this::settled);
    }

    /**
     * Either the plans with Continue (not VIP) or a countdown (VIP) means the first check has
     * answered.
     */
    private boolean settled() {
        return texts().contains("Continue") || texts().stream().anyMatch(t -> t.matches(COUNTDOWN));
    }

    private List<String> texts() {
        return Harness.texts(dialog.getDialog().getWindow().getDecorView());
    }

    private void tap(String text) {
        Harness.tap(dialog.getDialog().getWindow().getDecorView(), text);
    }

    /**
     * Prices come only from items whose type matches the query. month_12_vip is listed as inapp,
     * so its button keeps the bare label "12 months". The six-month button starts checked, and
     * tapping another plan unchecks it.
     */
    @Test
    public void nonVipSeesThePlansWithBillingPricesAndSixMonthsChecked() throws Exception {
        BillingClient.catalogue.add(new SkuDetails("month_3_vip", "subs", "4.99", "USD"));
        BillingClient.catalogue.add(new SkuDetails("month_6_vip", "subs", "8.99", "USD"));
        BillingClient.catalogue.add(new SkuDetails("month_12_vip", "inapp", "1.00", "USD"));
        open();
        // Prices arrive after the billing connection and the query, both posted to the main
        // looper, so this waits beyond open().
        Harness.idleUntil(() -> texts().contains("3 months\n4.99 USD"));
        assertTrue(texts().containsAll(List.of("VIP user", "3 months\n4.99 USD", "6 months\n8.99 USD", "12 months",
                "Every plan starts with a free trial.", "Continue", "No ads", "Smart proxy", "Pro forward",
                "Unlimited profile changes", "Already paid? Check payment")));
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(((CompoundButton) root.findViewById(R.id.preset_time_value_button_60)).isChecked());
        tap("3 months\n4.99 USD");
        assertFalse(((CompoundButton) root.findViewById(R.id.preset_time_value_button_60)).isChecked());
    }

    /**
     * With the permission denied, a stored hour still shows as a countdown just under one hour,
     * such as 00 : 59 : 58. An explanation dialog also opens, and its positive button requests
     * READ_PHONE_STATE from the activity.
     */
    @Test
    public void withoutPermissionTheDialogExplainsAndAsksAndAVipUserSeesTheCountdown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        StoreUtils.setVip(3600000L);
        open();
        assertFalse(texts().contains("Continue"));
        assertTrue(texts().stream().anyMatch(t -> t.matches("00 : 59 : 5\\d")));
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The store needs your phone id to link your purchase to this device.", shadowOf(explain).getMessage().toString());
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Billing answers USER_CANCELED unless paid is set, so after Continue the plans come back and
     * no VIP is stored. The check button then asks the backend and shows the not-VIP toast.
     */
    @Test
    public void unpaidPurchaseReturnsToThePlansAndTheCheckSaysNotVip() throws Exception {
        open();
        tap("Continue");
        Harness.idleUntil(this::settled);
        assertTrue(texts().contains("Continue"));
        assertFalse(StoreUtils.isVip());

        tap("Already paid? Check payment");
        Harness.idleUntil(() -> "You are not VIP".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A paid 12-month purchase goes from billing to the backend, which answers with more than 360
     * days, that is more than 31,104,000,000 ms. Clearing local VIP with setVip(-1) and reopening
     * shows that the check restores it for this device id.
     */
    @Test
    public void paidPurchaseReachesTheServerAndTheCheckFindsItAgain() throws Exception {
        BillingClient.paid = true;
        open();
        tap("12 months");
        tap("Continue");
        Harness.idleUntil(StoreUtils::isVip);
        Harness.idleUntil(this::settled);
        assertTrue(texts().stream().anyMatch(t -> t.matches(COUNTDOWN)));
        assertTrue(StoreUtils.getVipTime() > 360L * 24 * 3600000);

        dialog.dismiss();
        StoreUtils.setVip(-1L);
        open();
        assertTrue(StoreUtils.getVipTime() > 360L * 24 * 3600000);
        assertFalse(texts().contains("Continue"));
    }

    /**
     * With no server the check call fails, and the dialog shows the general error toast.
     */
    @Test
    public void checkWithoutServerGivesTheErrorToast() throws Exception {
        Harness.noServer();
        open();
        tap("Already paid? Check payment");
        Harness.idleUntil(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The fa-rIR qualifier makes the dialog show the backend's Toman prices and leave out the
     * free-trial line. Continue then takes a different payment route, which logs a fixed id under
     * its own tag, and since nothing is paid no VIP results.
     */
    @Test
    @Config(qualifiers = "fa-rIR")
    public void inIranTheServerPricesShowAndHamrahpayAnswersUnpaid() throws Exception {
        open();
        Harness.idleUntil(() -> texts().contains("6 months\n210,000 Toman"));
        assertFalse(texts().contains("Every plan starts with a free trial."));
        tap("Continue");
        assertTrue(ShadowLog.getLogsForTag("Hamrahpay").get(0).msg.contains("hp_5bb8945eeb166142272094"));
        assertFalse(StoreUtils.isVip());
    }
}
