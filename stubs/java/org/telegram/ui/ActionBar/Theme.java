// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.ui.ActionBar;

import java.util.HashMap;

public class Theme {
    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultIcon = "actionBarDefaultIcon";
    public static final String key_actionBarDefaultTitle = "actionBarDefaultTitle";
    public static final String key_actionBarDefaultSelector = "actionBarDefaultSelector";
    public static final String key_avatar_backgroundActionBarBlue = "avatar_backgroundActionBarBlue";
    public static final String key_avatar_actionBarSelectorBlue = "avatar_actionBarSelectorBlue";
    public static final String key_avatar_actionBarIconBlue = "avatar_actionBarIconBlue";
    public static final String key_avatar_backgroundInProfileBlue = "avatar_backgroundInProfileBlue";

    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put(key_actionBarDefault, 0xFF35608A);
        colors.put(key_actionBarDefaultIcon, 0xFFFFFFFF);
        colors.put(key_actionBarDefaultTitle, 0xFFFFFFFF);
        colors.put(key_actionBarDefaultSelector, 0xFF24486C);
        colors.put(key_avatar_backgroundActionBarBlue, 0xFF4A7BAA);
        colors.put(key_avatar_actionBarSelectorBlue, 0xFF2E5F8E);
        colors.put(key_avatar_actionBarIconBlue, 0xFFFFFFFF);
        colors.put(key_avatar_backgroundInProfileBlue, 0xFF3D85C6);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xFF000000;
    }
}
