// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

public class ImageReceiver {
    /** This stand-in shows only the avatar drawable, which is round already. */
    public void setRoundRadius(int value) {
    }
}
