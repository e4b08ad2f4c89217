/*
 * Builds the outer list of a screen of sections, one row per SectionDataModel, with an optional
 * advertisement row in front. When advs is set, position 0 gets view type 2 and is bound to an
 * AdvertiseCell, and every other position maps to dataList index position minus one; otherwise
 * positions map one to one. Each section row shows its header title and hosts an inner
 * RecyclerView laid out as a three-column grid. That grid is filled by a SectionListDataAdapter,
 * which is handed the fragment so item taps can reach it. getItemViewType, getItemCount and
 * onBindViewHolder must all agree on this offset.
 */
package norrera.addones.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.GridLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.BaseFragment;

import norrera.addones.AdvertiseCell;
import norrera.addones.addsMain;
import norrera.server.model.Addone;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    private BaseFragment baseFragment;
    /**
     * When true, one extra advertisement row is added at position 0 and every section shifts down
     * by one.
     */
    private boolean advs = false;

    /**
     * The addsMain screen is kept as a BaseFragment and passed to each inner adapter so item
     * clicks can call back into it.
     */
    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, addsMain addsMain, boolean advs) {
        this.dataList = dataList;
        this.baseFragment = addsMain;
        this.mContext = context;
        this.advs = advs;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 is the advertisement cell built in code; any other type inflates the section
        // layout.
        switch (viewType) {
            case 2:
                AdvertiseCell advCell = new AdvertiseCell(mContext);
                holder = new AdsViewHolder(advCell);
                break;
            default:
                View v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
                holder = new ItemRowHolder(v);
                break;
        }
        return holder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                // The advertisement row occupies position 0
                if (advs)
                    position--;

                // Example: with advs set and four sections, position 3 has become 2 here, so the
                // third section is shown.
                String sectionName = dataList.get(position).getHeaderTitle();

                List<Addone> singleSectionItems = dataList.get(position).getAllItemsInSection();

                ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
                itemRowHolder.itemTitle.setText(sectionName);

                // A fresh inner adapter and layout manager are created on every bind, so a
                // recycled row never keeps the previous section's items.
                SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems, baseFragment);

                itemRowHolder.recycler_view_list.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
                itemRowHolder.recycler_view_list.setLayoutManager(mLayoutManager);

                itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
                break;

            case 2:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                // The cell is reinitialised on each bind before the click handler is attached.
                adsViewHolder.cell.init();
                adsViewHolder.cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the rewarded video from a static field of addsMain; when it is
                        // missing or not yet loaded, the user only sees a wait message.
                        if(addsMain.addonesRewardedVideoAd!=null&&addsMain.addonesRewardedVideoAd.isLoaded()) {
                            addsMain.addonesRewardedVideoAd.show();
                        }
                        else
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.PleaseWaitToLoad), Toast.LENGTH_LONG).show();



                    }
                });
                break;
        }


    }

    @Override
    public int getItemViewType(int position) {

        // Only the first position, and only when ads are enabled, is an advertisement; every other
        // position is a section row.
        if(position==0&&advs)
            return 2;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so with advs set this still yields one row, the
        // advertisement alone. Example: four sections plus the ad give 5.
        int count = (dataList != null ? dataList.size() : 0);

        if(advs)
            count++;

        return count;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        public ItemRowHolder(View view) {
            super(view);


            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.itemTitle.setTypeface(AndroidUtilities.getTypeface(null));

        }


    }

    /**
     * Keeps a typed reference to the AdvertiseCell so binding can call init on it without casting
     * the item view.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdvertiseCell cell;
        public AdsViewHolder(AdvertiseCell itemView) {
            super(itemView);
            cell = itemView;
        }
    }
}
