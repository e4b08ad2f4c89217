// Stand-in for the rewarded video ads of the ad network (com.google.android.gms.ads): only what the norrera module calls.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads at once and, shown, plays through to its reward. Every callback is posted to the main
 * looper.
 */
public class RewardedVideoAd {
    /** The reward's amount, in hours: a setting of this stand-in. */
    public static volatile int rewardHours = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        handler.post(() -> listener.onRewardedVideoAdLoaded());
    }

    /** Drops the listener and every callback not yet run. */
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final int amount = rewardHours;
        handler.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public int getAmount() {
                    return amount;
                }

                @Override
                public String getType() {
                    return "hours";
                }
            });
            listener.onRewardedVideoAdClosed();
        });
    }
}
