// Stand-in for Play billing (com.android.billingclient.api): only what the norrera module calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Answers on the main looper, never inside the call. Its catalogue is empty until a test or a
 * run adds products, and every purchase answers unpaid (USER_CANCELED) unless a test's own call
 * sets {@link #paid}.
 */
public class BillingClient {
    public static final List<SkuDetails> catalogue = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean paid = false;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here. Play's builder throws IllegalArgumentException without a
     * context or a purchases listener; this one accepts both as null.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK after one looper turn; the library can report a failed or unavailable
     * setup.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails details : new ArrayList<>(catalogue)) {
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
            listener.onSkuDetailsResponse(BillingResponse.OK, found);
        });
    }

    /**
     * Returns OK and posts a result even before connecting, where the library returns
     * SERVICE_DISCONNECTED; no purchase screen is shown.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(params.getSku(), "GPA." + UUID.randomUUID());
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }
}
