/*
 * Reports a finished store purchase to the backend and, if the answer grants VIP time, stores it
 * through StoreUtils. The call is enqueued, so sendPurchase returns at once, and the answer is
 * handled later on the main thread by ApiClient's executor.
 */
package norrera.server;

import norrera.StoreUtils;
import norrera.server.model.CheckResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHandler {
    private static ApiHandler instance = null;

    /**
     * Created on first request and kept for the life of the process; it holds no state of its own.
     */
    public static ApiHandler getInstance() {
        if (instance == null) {
            instance = new ApiHandler();
        }
        return instance;
    }

    /**
     * A positive answer is the VIP time in milliseconds; setVip posts purchsesChanged.
     */
    public void sendPurchase(String sku, String DID, String orderId) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.sendPurchase(sku, DID, orderId).enqueue(new Callback<CheckResult>() {
            @Override
            public void onResponse(Call<CheckResult> call, Response<CheckResult> response) {
                // A failed HTTP status, an empty body or a result of zero or less leaves the
                // stored VIP state unchanged; a result of 3600000 gives one hour of VIP.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() > 0) {
                    StoreUtils.setVip(response.body().getResult());
                }
            }

            // A network failure is ignored: nothing is retried and the VIP state stays as it was.
            @Override
            public void onFailure(Call<CheckResult> call, Throwable t) {
            }
        });
    }
}
