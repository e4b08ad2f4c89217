/*
 * Shows a countdown of the remaining VIP time from StoreUtils and updates the text once per second
 * until the timer finishes.
 */
package norrera.store;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import norrera.StoreUtils;

public class vipTimerCell extends FrameLayout {
    private TextView text;
    private CardView cardview;
    CountDownTimer countDownTimer;
    /**
     * Holds the seconds left to display. It is decremented after each tick, not taken from
     * millisUntilFinished.
     */
    int time = 0;

    vipTimerCell(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.store_timer_cell, null, false);
        addView(root);
        text = root.findViewById(R.id.text);
        cardview = root.findViewById(R.id.cardview);
        init();
    }

    public void init() {
        long vipTime = StoreUtils.getVipTime();
        // A timer starts only when more than ten seconds remain; otherwise the text is left
        // unchanged. Any earlier timer is cancelled first, so repeated calls never leave two
        // timers writing to the view.
        if (vipTime > 10000) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            // Truncates to whole seconds; for example, 15500 ms gives 15, which the first tick
            // shows before counting down.
            time = (int) (vipTime / 1000);
            countDownTimer = new CountDownTimer(vipTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    text.setText(LocaleController.formatVipTime(time));
                    time--;
                }

                @Override
                public void onFinish() {
                    text.setText("00 : 00 : 00");
                }
            }.start();
        }
    }
}
