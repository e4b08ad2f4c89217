/*
 * Keeps VIP and ad-reward periods in the private "store" SharedPreferences, each saved as a start
 * time in milliseconds plus a length, and reports whether each period is still running and how
 * much of it remains. Each reading or writing method calls init first, so the preferences and
 * their editor are opened on first use and reused after that. getAdvertise combines the two
 * checks.
 */
package norrera;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

public class StoreUtils {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static void init(){
        if(preferences == null){
            preferences = ApplicationLoader.applicationContext.getSharedPreferences("store",Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }
    /**
     * With nothing saved, the defaults give 0 + (-1) >= now, which is false, so a user counts as
     * VIP only after setVip.
     */
    public static boolean isVip(){
        init();
        long amount = preferences.getLong("vipAmount",-1);//milliseconds
        long vipTime = preferences.getLong("vipTime",0);
        long now = System.currentTimeMillis();
        return vipTime + amount >= now ;
    }




    /**
     * Restarts the period from now rather than extending it. putLong unboxes the Long, so null
     * throws. The notification is posted after commit so listeners read the new values.
     */
    public static void setVip(Long duration) {
        init();
        editor.putLong("vipAmount",duration);
        long now = System.currentTimeMillis();
        editor.putLong("vipTime",now);
        editor.commit();
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.purchsesChanged);
    }

    public static long getVipTime() {
        init();
        long amount = preferences.getLong("vipAmount",-1);//milliseconds
        long vipTime = preferences.getLong("vipTime",0);
        long now = System.currentTimeMillis();
        long result = (vipTime + amount - now);

        return  result < 0 ? 0 : result;
    }

    public static void setReward(int amount) {
        init();
        editor.putInt("rewardAmount",amount);
        long now = System.currentTimeMillis();
        editor.putLong("rewardTime",now);
        editor.commit();
    }

    public static boolean IsRewarded() {
        init();
        int amount = preferences.getInt("rewardAmount",-1);//hour
        long rewardTime = preferences.getLong("rewardTime",0);
        long now = System.currentTimeMillis();

        // A reward longer than 24 hours, or one stamped after now, is wiped. Then rewardTime = now
        // and amount -1 give now - 3,600,000 >= now, which is false.
        if(amount>24 || rewardTime > now ){
            editor.putInt("rewardAmount",-1);
            editor.putLong("rewardTime",0);
            editor.commit();
            amount=-1;
            rewardTime = now;
        }

        return  rewardTime + amount * 1000 * 60 * 60 >= now;
    }

    public static long getValidateTime() {
        init();
        int amount = preferences.getInt("rewardAmount",-1);//hour
        long rewardTime = preferences.getLong("rewardTime",0);
        long now = System.currentTimeMillis();
        long result = (rewardTime + amount * 1000 * 60 * 60 - now);

        return  result < 0 ? 0 : result;
    }

    /**
     * True only when the user is neither VIP nor inside a reward period.
     */
    public static boolean getAdvertise(){
        return !isVip() && !IsRewarded();
    }
}
