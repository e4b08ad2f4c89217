// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Which colour key a view takes when the theme changes; this stand-in changes no theme. */
public class ThemeDescription {
    public static final int FLAG_BACKGROUND = 1;
    public static final int FLAG_AB_ITEMSCOLOR = 2;
    public static final int FLAG_AB_TITLECOLOR = 4;
    public static final int FLAG_AB_SELECTORCOLOR = 8;

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, Object delegate, String key) {
    }
}
