// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.tgnet;

public class TLRPC {
    public static class User {
        public int id;
        public String first_name;
        public UserProfilePhoto photo;
    }

    public static class UserProfilePhoto {
        public FileLocation photo_small;
    }

    public static class FileLocation {
    }
}
