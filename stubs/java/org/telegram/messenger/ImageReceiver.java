// Stand-in for the host messenger app's class of this name: only what the norrera module calls.
package org.telegram.messenger;

public class ImageReceiver {
    private int roundRadius;

    public void setRoundRadius(int value) {
        roundRadius = value;
    }
}
