// Stand-in for the Hamrahpay gateway's client (Iran's payments): it answers unpaid, so nothing is bought.
package norrera.hamrahpay;

import android.app.Activity;
import android.util.Log;

public class Hamrahpay {
    public static void Pay(Activity activity, String sku) {
        Log.i("Hamrahpay", "unpaid: " + sku);
    }
}
