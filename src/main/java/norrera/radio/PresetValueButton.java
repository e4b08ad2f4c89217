/*
 * A radio button that keeps the label it was inflated with and shows a price on a second line
 * below it.
 */
package norrera.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A plan button: its label, and under it the price once known.
 */
public class PresetValueButton extends RadioButton {
    /**
     * Read once in the constructor, so repeated setPrice calls replace the price instead of
     * stacking lines; for example "3 months" and "4.99 USD" give "3 months\n4.99 USD".
     */
    private final CharSequence mLabel;

    public PresetValueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = getText();
    }

    public void setPrice(String price) {
        setText(mLabel + "\n" + price);
    }
}
