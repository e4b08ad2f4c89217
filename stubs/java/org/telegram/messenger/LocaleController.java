// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

import java.util.Locale;

public class LocaleController {
    private static final LocaleController instance = new LocaleController();

    public static class LocaleInfo {
        public String shortName;
    }

    public static LocaleController getInstance() {
        return instance;
    }

    private static Locale currentLocale() {
        return ApplicationLoader.applicationContext.getResources().getConfiguration().getLocales().get(0);
    }

    public LocaleInfo getCurrentLocaleInfo() {
        LocaleInfo info = new LocaleInfo();
        info.shortName = currentLocale().getLanguage();
        return info;
    }

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static boolean fromIran() {
        return "IR".equalsIgnoreCase(currentLocale().getCountry());
    }

    /** "HH : MM : SS", the hours not wrapped at 24. */
    public static String formatAdsTime(int seconds) {
        return String.format(Locale.US, "%02d : %02d : %02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatVipTime(int seconds) {
        return formatAdsTime(seconds);
    }
}
