// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.ui.LaunchActivity;

public class BaseFragment {
    protected ActionBar actionBar;
    protected View fragmentView;
    private LaunchActivity parentActivity;

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public View createView(Context context) {
        return null;
    }

    /** Called by LaunchActivity, which stands in for the host's fragment stack: the action bar above the view. */
    public View createLayout(LaunchActivity activity) {
        parentActivity = activity;
        actionBar = new ActionBar(activity);
        View view = createView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentActivity != null && parentActivity.presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.finishFragment(this);
        }
    }

    public ThemeDescription[] getThemeDescriptions() {
        return new ThemeDescription[0];
    }
}
