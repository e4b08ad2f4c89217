// Stand-in for Play billing (com.android.billingclient.api): only what the norrera module calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
