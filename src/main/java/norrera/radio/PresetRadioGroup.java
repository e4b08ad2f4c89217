/*
 * A RadioGroup whose listener is attached to each child button on its own. A change of the checked
 * plan therefore reports twice: once for the button turning off and once for the one turning on,
 * each with that button's own id.
 */
package norrera.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Holds the plan buttons; one is checked at a time. The listener hears of the button that is
 * unchecked as well as of the one that is checked.
 */
public class PresetRadioGroup extends RadioGroup {

    /**
     * radioGroup is always the group itself. checkedId is the id of the button that changed, so it
     * also comes with isChecked false when that button was unchecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View radioGroup, View radioButton, boolean isChecked, int checkedId);
    }

    public PresetRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only children present at the time of the call get the listener, so it must be called after
     * the buttons are inflated; later children report nothing, and children that are not
     * CompoundButtons are skipped.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompoundButton) {
                ((CompoundButton) getChildAt(i)).setOnCheckedChangeListener((button, isChecked) ->
                        listener.onCheckedChanged(this, button, isChecked, button.getId()));
            }
        }
    }
}
