/*
 * Static feature row for the store screen. The constructor inflates one layout and keeps its
 * image, title and details views, and init(type) fills all three from resources. PurchaseDialog
 * builds four of these and calls init with 4, 3, 2, then 1, so the rows appear in that order.
 */
package norrera.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.R;

public class storeFeatureCell extends FrameLayout {

    private TextView title;
    private TextView details;
    private ImageView image;

    public storeFeatureCell(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.stre_cell, null, false);
        addView(view);

        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        details = view.findViewById(R.id.details);
    }

    /**
     * Each type from 1 to 4 selects a fixed drawable plus title and detail strings. Any other
     * value falls to default and leaves the views as the inflated layout set them. Each case
     * overwrites all three views, so calling init again switches a row's content.
     */
    public void init(int type) {
        switch (type) {
            case 1:
                image.setImageDrawable(getResources().getDrawable(R.drawable.paywall_ads));
                title.setText(getResources().getString(R.string.RemoveAds));
                details.setText(getResources().getString(R.string.RemoveAdsMsg3));
                break;
            case 2:
                image.setImageDrawable(getResources().getDrawable(R.drawable.passport_to_any_location));
                title.setText(getResources().getString(R.string.smartProxySettings));
                details.setText(getResources().getString(R.string.smartProxySettingsMsg));
                break;
            case 3:
                image.setImageDrawable(getResources().getDrawable(R.drawable.control_who_you_see));
                title.setText(getResources().getString(R.string.ProForward));
                details.setText(getResources().getString(R.string.ProForwardMsg));
                break;
            case 4:
                image.setImageDrawable(getResources().getDrawable(R.drawable.control_who_sees_you));
                title.setText(getResources().getString(R.string.unlimitProfileChanges));
                details.setText(getResources().getString(R.string.unlimitProfileChangesMsg));
                break;
            default:
                break;
        }
    }
}
