// Stand-in for the rewarded video ads of the ad network (com.google.android.gms.ads): only what the norrera module calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();

    String getType();
}
