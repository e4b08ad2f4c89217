/*
 * Frame that only wraps the inflated store loading layout. PurchaseDialog shows it in place of the
 * purchase controls while a request or payment is pending.
 */
package norrera.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.R;

public class PurchaseLoadingCell extends FrameLayout {
    PurchaseLoadingCell(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.store_loading_cell, null, false);
        addView(view);
    }
}
