/*
 * Shows a single list cell for the rewarded ad. Its icon and label colour show whether the static
 * ad in addsMain has loaded, and a countdown shows how long the current reward lasts. The cell
 * listens for addsChanged, which addsMain posts when an ad loads, fails or pays out. Each such
 * event reruns init, as does reattaching to a window, while detaching stops listening and cancels
 * the countdown.
 */
package norrera.addones;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

import norrera.StoreUtils;

public class AdvertiseCell extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    private ImageView image;
    private TextView title , title1;
    private boolean running = false;
    int time = 0;

    /**
     * Inflates the layout into a 100dp row with small side margins and starts listening for ad
     * changes right away.
     */
    public AdvertiseCell(Context context) {
        super(context);

        View root = LayoutInflater.from(context).inflate(R.layout.adds_cell,null,false);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutHelper.MATCH_PARENT, AndroidUtilities.dp(100), Gravity.CENTER_VERTICAL);
        params.setMargins(AndroidUtilities.dp(5), AndroidUtilities.dp(0), AndroidUtilities.dp(5), AndroidUtilities.dp(2));
        addView(root,params);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        title1 = root.findViewById(R.id.title1);
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(this, NotificationCenter.addsChanged);

    }




    /**
     * Can run many times, so any earlier countdown is cancelled before a new one starts. When 10
     * seconds or less of reward remain, the timer text is hidden. Any exception is swallowed and
     * leaves the cell as it was.
     */
    public void init() {
        try {

            boolean loaded = addsMain.addonesRewardedVideoAd !=null && addsMain.addonesRewardedVideoAd.isLoaded() ;
            image.setImageDrawable(ApplicationLoader.applicationContext.getResources().getDrawable(loaded ? R.drawable.server_error : R.drawable.ads_of));
            title1.setTextColor(loaded ? 0xFF21A300 : 0x51222222);
            running = true;
            long timer = StoreUtils.getValidateTime();
            if(timer > 10000){
                if(countDownTimer!=null)
                    countDownTimer.cancel();
                // Seconds for the label: 65,000 ms left gives 65, which the first tick shows
                // before decrementing, so the text reads 65, 64, and so on.
                time = (int) (timer/1000);
                title.setVisibility(VISIBLE);
                countDownTimer = new CountDownTimer(timer, 1000) {

                    public void onTick(long millisUntilFinished) {
                        title.setText(LocaleController.formatAdsTime(time));
                        time--;
                    }

                    public void onFinish() {
                        title.setText("");
                        title.setVisibility(GONE);
                    }
                }.start();

            }else{
                title.setText("");
                title.setVisibility(GONE);
            }

        } catch (Exception e) {

        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cell back in the list listens again and restarts its countdown.
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(this, NotificationCenter.addsChanged);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(this, NotificationCenter.addsChanged);
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.addsChanged) {
            try {
                init();
            } catch (Exception e) {
            }
        }
    }




/**
 * Kept across init calls so a running countdown can be cancelled when the cell is refreshed or
 * detached.
 */
CountDownTimer countDownTimer;
}
