/*
 * Shows an empty screen under an action bar that has a back arrow and the localized
 * find-by-username title, and closes itself when the action bar reports item id -1.
 */
package norrera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The find-by-username screen that the add-ons screen opens for id 14.
 */
public class FindByUsernameActivity extends BaseFragment {

    /**
     * Sets up the action bar, then returns an empty layout, so the action bar title is the only
     * text on screen; the add-ons screen test expects exactly that one text after the tap.
     */
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("FindByUsername", R.string.FindByUsername));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 closes the screen; no menu items are added here, so no other id is
                // acted on.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
