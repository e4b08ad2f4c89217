/*
 * Wraps one shared Play Billing client for the app. The first call to with creates the instance
 * from the given Activity and connects it; later calls return that same instance and ignore their
 * argument. Purchase results and connection changes are forwarded to the EBillingListener, so
 * setEBillingListener must be called before those asynchronous callbacks arrive. fetchProducts
 * queries product details, and pay launches the purchase flow on the stored Activity; both use the
 * client built in init.
 */
package norrera.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.io.Serializable;
import java.util.List;

public class BillingWorker implements Serializable {
    private final String CLASS_NAME = "BillingWorker";
    /**
     * Shared instance, created lazily with double-checked locking in with.
     */
    private static BillingWorker instance = null;

    private BillingClient mBillingClient;
    /**
     * Set true only after a successful setup and false again on disconnect; init rebuilds the
     * client whenever it is false.
     */
    private boolean isBillingServerConnected = false;

    private EBillingListener eBillingListener;
    private Context mContext;
    private Activity activity;

    private BillingWorker() {
    }


    public static BillingWorker with(Activity context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BillingWorker.class) {
                if (instance == null) {
                    instance = new BillingWorker();
                    instance.mContext = context;
                    instance.activity = context;
                    instance.init();
                }
            }
        }
        return instance;
    }


    public BillingWorker init() {
        // Until setup succeeds, each call to init builds and connects a new client; once
        // connected, init does nothing and just returns this.
        if (!isBillingServerConnected()) {
            mBillingClient = BillingClient.newBuilder(mContext).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    // An OK result with a null purchase list falls through to onPaymentError with
                    // the OK code.
                    if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                        eBillingListener.onPaymentSuccessful(purchases);
                    } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                        // Handle an error caused by a user cancelling the purchase flow.
                        eBillingListener.onPaymentCancelledByUser();
                    } else {
                        // Handle any other error codes.
                        eBillingListener.onPaymentError(responseCode);
                    }
                }
            }).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int billingResponseCode) {
                    // A non-OK setup result leaves the flag false and sends no callback.
                    if (billingResponseCode == BillingClient.BillingResponse.OK) {
                        // The billing client is ready.
                        isBillingServerConnected = true;
                        eBillingListener.onBillingSetupFinished(billingResponseCode);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    isBillingServerConnected = false;
                    eBillingListener.onBillingServiceDisconnected();
                }
            });
        }
        return this;
    }

    public BillingWorker setEBillingListener(EBillingListener ebl) {
        eBillingListener = ebl;
        return this;
    }

    public void fetchProducts(List<String> skuIds, String skuType, IGoogleSkuDetailsActionListener listener) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuIds).setType(skuType);
        // The listener is called only on an OK response with a non-null list; any failure gives no
        // callback at all.
        mBillingClient.querySkuDetailsAsync(params.build(),
                (responseCode, skuDetailsList) -> {
                    // Process the result.
                    if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                        listener.onProductsFetched(skuDetailsList);
                    }
                });
    }

    public int pay(String skuId, String skuType) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(skuType)
                .build();
        // Returns the client's response code for starting the flow; the purchase outcome arrives
        // later through onPurchasesUpdated.
        return mBillingClient.launchBillingFlow(activity, flowParams);
    }

    public boolean isBillingServerConnected() {
        return isBillingServerConnected;
    }

}
