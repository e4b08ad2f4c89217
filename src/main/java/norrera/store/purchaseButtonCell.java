/*
 * Card-style purchase button. The constructor inflates its layout and keeps the text and card
 * views, and init then sets the label and background.
 */
package norrera.store;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.R;

public class purchaseButtonCell extends FrameLayout {

    private CardView cardview;
    private TextView text;

    purchaseButtonCell(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.store_button_cell, null, false);
        addView(view);

        text = view.findViewById(R.id.text);
        cardview = view.findViewById(R.id.cardview);
    }

    /**
     * Type 0 and every other value share the Continue label and differ only in card background
     * colour. PurchaseDialog passes 1, so it shows the second colour.
     */
    public void init(int type) {
        if (type == 0) {
            text.setText(getResources().getString(R.string.Continue));
            cardview.setCardBackgroundColor(0xff3cb371);
        }
        else {
            text.setText(getResources().getString(R.string.Continue));
            cardview.setCardBackgroundColor(0xFFFF8C00);
        }
    }
}
