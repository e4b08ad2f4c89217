// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** A bar with a back button and a title. */
public class ActionBar extends LinearLayout {
    private final ImageView backButtonImageView;
    private final TextView titleTextView;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    public ActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(56));
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        backButtonImageView = new ImageView(context);
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setVisibility(GONE);
        backButtonImageView.setOnClickListener(v -> {
            if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButtonImageView, new LayoutParams(AndroidUtilities.dp(54), AndroidUtilities.dp(56)));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(20);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleTextView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        addView(titleTextView);
    }

    public void setBackButtonImage(int resource) {
        backButtonImageView.setImageResource(resource);
        backButtonImageView.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    public void setItemsColor(int color, boolean isActionMode) {
        backButtonImageView.setColorFilter(color);
    }

    /** The back button's colour while pressed. */
    public void setItemsBackgroundColor(int color, boolean isActionMode) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        backButtonImageView.setBackground(selector);
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }
}
