/*
 * Receives the product details that BillingWorker.fetchProducts got back successfully.
 */
package norrera.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface IGoogleSkuDetailsActionListener {
    void onProductsFetched(List<SkuDetails> skuDetailsList);
}
