/*
 * Callbacks through which BillingWorker reports connection state and the outcome of each purchase
 * flow.
 */
package norrera.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface EBillingListener {
    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();

    void onPaymentCancelledByUser();

    void onPaymentSuccessful(List<Purchase> purchases);

    void onPaymentError(int responseCode);

}
