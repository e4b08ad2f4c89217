// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

import android.graphics.Typeface;

public class AndroidUtilities {
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density * value);
    }

    /** The app ships no font of its own, so every path gives the default typeface. */
    public static Typeface getTypeface(String assetPath) {
        return Typeface.DEFAULT;
    }
}
