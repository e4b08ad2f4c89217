// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

public class UserConfig {
    public static int selectedAccount = 0;
    private static final UserConfig instance = new UserConfig();

    public static UserConfig getInstance(int account) {
        return instance;
    }

    /** The signed-in user of this stand-in. */
    public int getClientUserId() {
        return 1;
    }
}
