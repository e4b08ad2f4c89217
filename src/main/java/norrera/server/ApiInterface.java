/*
 * Declares the backend endpoints relative to ApiClient's base URL: two GETs for the add-ons page
 * and the price list, a check of one device's VIP time, and a form POST that reports a purchase.
 */
package norrera.server;

import norrera.server.model.Addones;
import norrera.server.model.CheckResult;
import norrera.server.model.Prices;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("addones")
    Call<Addones> getAddones();

    @GET("prices")
    Call<Prices> getPrices();

    /** The answer's result is the VIP milliseconds left for that device. */
    @GET("check")
    Call<CheckResult> checkPurchases(@Query("DID") String DID);

    @FormUrlEncoded
    @POST("purchase")
    Call<CheckResult> sendPurchase(@Field("sku") String sku, @Field("DID") String DID, @Field("orderId") String orderId);
}
