/*
 * Full-screen dialog that sells a VIP subscription and shows VIP status. onCreateView builds an
 * avatar header, a plan selector, a purchase button, a timer cell and a loading cell. It then
 * loads prices from Google Play billing or from the server API, depending on
 * LocaleController.fromIran(), and registers for purchase-change notifications. Finally it checks
 * existing purchases by device ID. The four state cells share visibility through loadingMode and
 * checkMode, and every network callback and notification ends in one of these. Purchases and
 * history checks both require READ_PHONE_STATE first, because the device ID sent to the server is
 * read from telephony data.
 */
package norrera.store;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import norrera.StoreUtils;
import norrera.billing.BillingWorker;
import norrera.billing.EBillingListener;
import norrera.hamrahpay.Hamrahpay;
import norrera.server.ApiClient;
import norrera.server.ApiHandler;
import norrera.server.ApiInterface;
import norrera.server.model.CheckResult;
import norrera.server.model.Prices;

public class PurchaseDialog extends DialogFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Header images: vip2 is the larger frame drawn behind the avatar, and vip is a small badge
     * placed over it by its margins. Both receive drawables only in setUser.
     */
    private ImageView vip2;
    private ImageView vip;
    private BackupImageView avatarImageView;
    private ShimmerTextView vipText;
    /**
     * The four state cells. loadingMode and checkMode switch their visibility so the dialog shows
     * either the loading cell, the timer cell, or the selector together with the button.
     */
    private storeSelectCell selectCell;
    private purchaseButtonCell buttonCell;
    private vipTimerCell vipTimerCell;
    private PurchaseLoadingCell loadingCell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // window size is instead forced to full screen in onResume.
        View v = inflater.inflate(R.layout.purchase_layout, null, false);
        LinearLayout base = v.findViewById(R.id.purchase_base);
        FrameLayout frameLayout = new FrameLayout(getActivity());

        // The add order sets the drawing order in the FrameLayout: the 84 frame goes behind, the
        // 64 avatar sits in the middle and the 35 badge ends up on top.
        vip2 = new ImageView(getActivity());
        frameLayout.addView(vip2, LayoutHelper.createFrame(84, 84, Gravity.CENTER, 0, 20, 0, 20));
        avatarImageView = new BackupImageView(getActivity());
        // A radius of half the avatar's 64 size makes the avatar image a circle.
        avatarImageView.getImageReceiver().setRoundRadius(AndroidUtilities.dp(32));
        frameLayout.addView(avatarImageView, LayoutHelper.createFrame(64, 64, Gravity.CENTER, 0, 20, 0, 20));
        vip = new ImageView(getActivity());
        frameLayout.addView(vip, LayoutHelper.createFrame(35, 35, Gravity.CENTER, 32, 34, 0, 0));
        base.addView(frameLayout);

        vipText = new ShimmerTextView(getActivity());
        vipText.setText(getResources().getString(R.string.VIPUSER));
        vipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        vipText.setGravity(Gravity.CENTER);
        base.addView(vipText, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Shimmer shimmer = new Shimmer();
        shimmer.start(vipText);
        shimmer.setDuration(3000);
        shimmer.setStartDelay(500);

        v.findViewById(R.id.close).setOnClickListener(v1 -> dismiss());

        selectCell = new storeSelectCell(getActivity());
        base.addView(selectCell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(5), AndroidUtilities.dp(2), AndroidUtilities.dp(5), 0));

        buttonCell = new purchaseButtonCell(getActivity());
        // Passing 1 selects the non-zero branch of purchaseButtonCell.init and its second card
        // colour.
        buttonCell.init(1);
        base.addView(buttonCell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(7), AndroidUtilities.dp(2), AndroidUtilities.dp(7), 0));
        buttonCell.setOnClickListener(v1 -> doPurchase());

        vipTimerCell = new vipTimerCell(getActivity());
        base.addView(vipTimerCell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(7), AndroidUtilities.dp(2), AndroidUtilities.dp(7), 0));

        loadingCell = new PurchaseLoadingCell(getActivity());
        base.addView(loadingCell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(7), AndroidUtilities.dp(2), AndroidUtilities.dp(7), 0));

        // checkMode must run only after all four state cells exist, because it sets visibility on
        // each of them; calling it earlier would dereference null fields.
        checkMode();

        // The four feature rows are added with types 4, 3, 2, 1, so they appear on screen in that
        // order.
        storeFeatureCell cell = new storeFeatureCell(getActivity());
        cell.init(4);
        base.addView(cell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(5), AndroidUtilities.dp(5), AndroidUtilities.dp(5), 0));

        cell = new storeFeatureCell(getActivity());
        cell.init(3);
        base.addView(cell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(5), AndroidUtilities.dp(1), AndroidUtilities.dp(5), 0));

        cell = new storeFeatureCell(getActivity());
        cell.init(2);
        base.addView(cell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(5), AndroidUtilities.dp(1), AndroidUtilities.dp(5), 0));

        cell = new storeFeatureCell(getActivity());
        cell.init(1);
        base.addView(cell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(5), AndroidUtilities.dp(1), AndroidUtilities.dp(5), AndroidUtilities.dp(0)));

        TextView text = new TextView(getActivity());
        text.setText(getResources().getString(R.string.checkPayment));
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        base.addView(text, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AndroidUtilities.dp(7), AndroidUtilities.dp(2), AndroidUtilities.dp(7), 10));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap repeats the history check with message true, so the user gets a toast when
                // not VIP or on error. The automatic check at the end of onCreateView passes false
                // and stays silent.
                checkHistory(true);
            }
        });

        // Loads the current account's own user. If it is not cached and comes back null, setUser
        // returns early and the header stays without images.
        setUser(MessagesController.getInstance(UserConfig.selectedAccount).getUser(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()));
        // The price source follows the same locale test as doPurchase, so the SKUs shown in
        // selectCell match the payment path used later.
        if (!LocaleController.fromIran()) getPrices(); else getPricesFarsi();

        // Registered here and removed in onDestroy. Any purchsesChanged post during that span
        // re-runs checkMode, so the view follows VIP changes made elsewhere.
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(this, NotificationCenter.purchsesChanged);

        checkHistory(false);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(this, NotificationCenter.purchsesChanged);
    }

    /**
     * Shows only the spinner while a request or payment is pending. Only checkMode brings the
     * other cells back.
     */
    private void loadingMode() {
        loadingCell.setVisibility(View.VISIBLE);
        buttonCell.setVisibility(View.GONE);
        selectCell.setVisibility(View.GONE);
        vipTimerCell.setVisibility(View.GONE);
    }

    /**
     * The VIP flag comes from StoreUtils.isVip(). A VIP user sees only the timer, which init
     * refreshes on every call; anyone else sees the selector and the button.
     */
    private void checkMode() {
        if (StoreUtils.isVip()) {
            buttonCell.setVisibility(View.GONE);
            selectCell.setVisibility(View.GONE);
            vipTimerCell.setVisibility(View.VISIBLE);
            loadingCell.setVisibility(View.GONE);
            vipTimerCell.init();
        }
        else {
            buttonCell.setVisibility(View.VISIBLE);
            selectCell.setVisibility(View.VISIBLE);
            vipTimerCell.setVisibility(View.GONE);
            loadingCell.setVisibility(View.GONE);
        }
    }

    /**
     * Without READ_PHONE_STATE this only shows an explanation dialog and returns without
     * contacting the server. Nothing retries after the permission is granted, so the check runs
     * again only when onCreateView or the payment-check text triggers it.
     */
    private void checkHistory(boolean message) {
        if (!checkIfAlreadyHavePermission()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.NeedPermmision));
            builder.setMessage(getResources().getString(R.string.StoreNeedPermmision));
            builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                }
            });
            builder.show();
            return;
        }

        // Computed before loadingMode, so the permission gate above has already passed and
        // getDeviceID takes its telephony branch.
        String DID = getDeviceID(getActivity());

        loadingMode();

        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("baseConfig", Activity.MODE_PRIVATE);
        // commit writes synchronously. doPurchase's success callback later reads DEVICE_ID_MINE
        // back from the same baseConfig preferences.
        prefs.edit().putString("DEVICE_ID_MINE", DID).commit();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CheckResult> call = apiService.checkPurchases(DID);
        call.enqueue(new Callback<CheckResult>() {
            @Override
            public void onResponse(Call<CheckResult> call, Response<CheckResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A positive result is passed to StoreUtils.setVip unchanged; zero or a
                    // negative value stores -1L instead. For example, a result of 0 calls
                    // setVip(-1L) and, when message is true, shows the not-VIP toast.
                    if (response.body().getResult() > 0) {
                        StoreUtils.setVip(response.body().getResult());
                    }
                    else {
                        StoreUtils.setVip(-1L);
                        if (message) Toast.makeText(getActivity(), getResources().getString(R.string.YouAreNotVIP), Toast.LENGTH_LONG).show();
                    }
                }
                else if (message) Toast.makeText(getActivity(), getResources().getString(R.string.ErrorOccurred), Toast.LENGTH_LONG).show();
                // Runs on every response path so the dialog leaves the loading state whatever the
                // server answered.
                checkMode();
            }

            @Override
            public void onFailure(Call<CheckResult> call, Throwable t) {
                if (message) Toast.makeText(getActivity(), getResources().getString(R.string.ErrorOccurred), Toast.LENGTH_LONG).show();
                // A network failure also ends in checkMode, and the view shows whatever VIP state
                // was stored before the call.
                checkMode();
            }
        });
    }

    private void setUser(TLRPC.User user) {
        if (user == null) {
            return;
        }
        // photo stays null for a user without a profile photo, and avatarImageView then draws only
        // avatarDrawable.
        TLRPC.FileLocation photo = null;
        if (user.photo != null) {
            photo = user.photo.photo_small;
        }

        AvatarDrawable avatarDrawable = new AvatarDrawable(user);
        avatarDrawable.setColor(Theme.getColor(Theme.key_avatar_backgroundInProfileBlue));

        avatarImageView.setImage(photo, "50_50", avatarDrawable);
        vip2.setImageDrawable(getResources().getDrawable(R.drawable.vip_user2));
        vip.setImageDrawable(getResources().getDrawable(R.drawable.vip_user));
    }

    /**
     * Requests details for three fixed subscription SKUs. fetchProducts is called both right after
     * the listener is set and again from onBillingSetupFinished, so selectCell.init can receive
     * the list from either call, possibly twice.
     */
    private void getPrices() {
        List<String> skus = new ArrayList<>();
        skus.add("month_3_vip");
        skus.add("month_6_vip");
        skus.add("month_12_vip");

        BillingWorker.with(getActivity()).init().setEBillingListener(new EBillingListener() {
            // Payment callbacks are left empty here because this listener is used only to fetch
            // prices.
            @Override
            public void onPaymentCancelledByUser() {

            }

            @Override
            public void onPaymentSuccessful(List<Purchase> purchaseList) {

            }

            @Override
            public void onPaymentError(int responseCode) {

            }

            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                BillingWorker.with(getActivity()).fetchProducts(skus, BillingClient.SkuType.SUBS, skuDetailsList -> selectCell.init(skuDetailsList));
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        }).fetchProducts(skus, BillingClient.SkuType.SUBS, skuDetailsList -> selectCell.init(skuDetailsList));
    }

    private void getPricesFarsi() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Prices> call = apiService.getPrices();
        call.enqueue(new Callback<Prices>() {
            @Override
            public void onResponse(Call<Prices> call, Response<Prices> response) {
                // selectCell is filled only when the body and its items list are both non-null;
                // otherwise it keeps its current contents.
                if (response.isSuccessful() && response.body() != null && response.body().getItems() != null) {
                    selectCell.init(response.body());
                }
            }

            // Failures are ignored, so the selector stays as built and no toast appears.
            @Override
            public void onFailure(Call<Prices> call, Throwable t) {

            }
        });
    }

    /**
     * Applies the same permission gate as checkHistory. The device ID is saved before any payment
     * starts because the billing success callback reads it from preferences rather than from this
     * local variable.
     */
    private void doPurchase() {
        if (!checkIfAlreadyHavePermission()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.NeedPermmision));
            builder.setMessage(getResources().getString(R.string.StoreNeedPermmision));
            builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                }
            });
            builder.show();
            return;
        }

        String DID = getDeviceID(getActivity());

        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("baseConfig", Activity.MODE_PRIVATE);
        prefs.edit().putString("DEVICE_ID_MINE", DID).commit();

        loadingMode();

        // Outside Iran, payment goes through BillingWorker as a subscription; otherwise
        // Hamrahpay.Pay handles it with the same selected SKU.
        if (!LocaleController.fromIran()) {
            BillingWorker.with(getActivity()).init().setEBillingListener(new EBillingListener() {
                @Override
                public void onPaymentCancelledByUser() {
                    // Cancel, error and disconnect all return the view from loading to the state
                    // StoreUtils currently reports.
                    checkMode();
                }

                @Override
                public void onPaymentSuccessful(List<Purchase> purchaseList) {
                    // This DID shadows the outer one and is read back from preferences; it is null
                    // if DEVICE_ID_MINE was never written.
                    String DID = ApplicationLoader.applicationContext.getSharedPreferences("baseConfig", Activity.MODE_PRIVATE).getString("DEVICE_ID_MINE", null);
                    // Sends one sendPurchase call per purchase, with its SKU, the device ID and
                    // the order ID. This callback does not call checkMode itself, so the loading
                    // state ends only through didReceivedNotification or another checkMode call.
                    for (Purchase purchase : purchaseList) {
                        ApiHandler.getInstance().sendPurchase(purchase.getSku(), DID, purchase.getOrderId());
                    }
                }

                @Override
                public void onPaymentError(int responseCode) {
                    checkMode();
                }

                @Override
                public void onBillingSetupFinished(int billingResponseCode) {

                }

                @Override
                public void onBillingServiceDisconnected() {
                    checkMode();
                }
            }).pay(selectCell.getSelectedSku(), BillingClient.SkuType.SUBS);
        }
        else {
            // No listener is attached on this path, so the loading cell stays visible until a
            // purchsesChanged notification or another checkMode call.
            Hamrahpay.Pay(getActivity(), selectCell.getSelectedSku());
        }
    }

    /**
     * Builds an ID from a fallback chain and never returns null. Without READ_PHONE_STATE it
     * returns DEVICE_ID_ERROR. Otherwise it tries the telephony device ID, then the Wi-Fi MAC
     * address, then ANDROID_ID.
     */
    public static String getDeviceID(Context cont) {
        TelephonyManager tm = (TelephonyManager) cont.getSystemService(Context.TELEPHONY_SERVICE);

        String DeviceUID;
        if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            DeviceUID = "DEVICE_ID_ERROR";
        }
        else {

            final String tmDevice = tm.getDeviceId();
            DeviceUID = tmDevice;

            if (tmDevice == null) {
                WifiManager m_wm = (WifiManager) cont.getSystemService(Context.WIFI_SERVICE);
                final String m_szWLANMAC = m_wm.getConnectionInfo().getMacAddress();
                DeviceUID = m_szWLANMAC;
                if (m_szWLANMAC == null) {
                    DeviceUID = Settings.Secure.getString(cont.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
            // A result equal to this fixed ANDROID_ID string is treated like null and replaced by
            // another getDeviceId call.
            if ("9774d56d682e549c".equals(DeviceUID) || DeviceUID == null) {
                DeviceUID = ((TelephonyManager) cont.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            // If every source yielded null, the same DEVICE_ID_ERROR marker used for a missing
            // permission is returned.
            if (DeviceUID == null) {
                DeviceUID = "DEVICE_ID_ERROR";
            }
        }
        return DeviceUID;
    }

    /**
     * Checks the permission against the hosting activity, so getActivity() must be non-null when
     * this is called.
     */
    private boolean checkIfAlreadyHavePermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled. A grant does nothing further, a denial or an empty
        // result shows a toast, and any other code is ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "Permission denied to read your Phone id", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stretches the dialog window to full width and height on every resume, after the window
        // exists.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Other notification ids are ignored. purchsesChanged re-reads VIP state and switches the
        // visible cells.
        if (id == NotificationCenter.purchsesChanged) {
            checkMode();
        }
    }
}
