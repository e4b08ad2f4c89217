// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MessagesController {
    private static final MessagesController instance = new MessagesController();

    public static MessagesController getInstance(int account) {
        return instance;
    }

    /** The signed-in user, with a name and no photo; null for any other id. */
    public TLRPC.User getUser(Integer id) {
        if (id == null || id != UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId()) {
            return null;
        }
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = "User";
        return user;
    }
}
