/*
 * Shows a picker with 3-, 6- and 12-month buttons, keeps the product SKU for the checked button,
 * and fills in button prices from either billing SkuDetails or a server Prices list. The
 * constructor inflates the layout and sets the check listener. Either init overload can then set
 * prices, and getSelectedSku reports the current choice. LocaleController.fromIran() decides, at
 * each use, which SKU family applies and whether the trial text shows.
 */
package norrera.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import norrera.radio.PresetRadioGroup;
import norrera.radio.PresetValueButton;
import norrera.server.model.Prices;
import norrera.server.model.priceItem;

public class storeSelectCell extends FrameLayout {
    private PresetRadioGroup radioGroup;
    private PresetValueButton month3;
    private PresetValueButton month6;
    private PresetValueButton month12;
    private TextView trial;
    /**
     * Starts on the 6-month SKU of the family that applies, so getSelectedSku has a value before
     * any button is touched.
     */
    private String selectedSku = LocaleController.fromIran() ? "hp_5bb8945eeb166142272094" : "month_6_vip";

    storeSelectCell(Context context) {
        super(context);
        // The view is inflated with no parent and then added, so the root layout's own layout
        // params are not applied against this FrameLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.store_select_cell, null, false);
        addView(root);
        radioGroup = findViewById(R.id.preset_time_radio_group);
        month3 = root.findViewById(R.id.preset_time_value_button_30);
        month6 = root.findViewById(R.id.preset_time_value_button_60);
        month12 = root.findViewById(R.id.preset_time_value_button_120);
        trial = root.findViewById(R.id.trial);
        if (LocaleController.fromIran()) {
            trial.setVisibility(GONE);
        } else {
            trial.setVisibility(VISIBLE);
        }
        // Only a newly checked button changes the SKU. Any id other than the 3- and 6-month
        // buttons falls to the 12-month SKU; for example, checking month12 in the non-fromIran
        // branch gives month_12_vip.
        radioGroup.setOnCheckedChangeListener((radioGroup, radioButton, isChecked, checkedId) -> {
            if (isChecked) {
                if (LocaleController.fromIran()) {
                    if (radioButton.getId() == month3.getId()) {
                        selectedSku = "hp_5bb8908ac9bc4858700698";
                    } else if (radioButton.getId() == month6.getId()) {
                        selectedSku = "hp_5bb8945eeb166142272094";
                    } else {
                        selectedSku = "hp_5bb89470b66b2139610091";
                    }
                } else {
                    if (radioButton.getId() == month3.getId()) {
                        selectedSku = "month_3_vip";
                    } else if (radioButton.getId() == month6.getId()) {
                        selectedSku = "month_6_vip";
                    } else {
                        selectedSku = "month_12_vip";
                    }
                }

            }
        });
    }

    /**
     * Matches only the three month_*_vip names, ignoring case, and labels each button with the
     * price, a space and the currency code. Other SKUs are skipped, and a button with no matching
     * entry keeps its old label.
     */
    public void init(List<SkuDetails> list) {
        for (SkuDetails skuDetails : list) {
            if (skuDetails.getSku().equalsIgnoreCase("month_3_vip")) {
                month3.setPrice(skuDetails.getPrice() + " " + skuDetails.getPriceCurrencyCode());
            } else if (skuDetails.getSku().equalsIgnoreCase("month_6_vip")) {
                month6.setPrice(skuDetails.getPrice() + " " + skuDetails.getPriceCurrencyCode());
            } else if (skuDetails.getSku().equalsIgnoreCase("month_12_vip")) {
                month12.setPrice(skuDetails.getPrice() + " " + skuDetails.getPriceCurrencyCode());
            }

        }
    }

    /**
     * Uses the same matching as the SkuDetails overload, but shows the server price string as it
     * is, with no currency code added.
     */
    public void init(Prices allPrices) {
        List<priceItem> list = allPrices.getItems();
        for (priceItem item : list) {
            if (item.getSku().equalsIgnoreCase("month_3_vip")) {
                month3.setPrice(item.getPrice());
            } else if (item.getSku().equalsIgnoreCase("month_6_vip")) {
                month6.setPrice(item.getPrice());
            } else if (item.getSku().equalsIgnoreCase("month_12_vip")) {
                month12.setPrice(item.getPrice());
            }
        }


    }

    public String getSelectedSku() {
        return selectedSku;
    }
}
