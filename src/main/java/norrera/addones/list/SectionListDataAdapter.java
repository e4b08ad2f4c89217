/*
 * Fills one section's grid with cards, each showing an Addone's title and image. onBindViewHolder
 * picks the Farsi title when the current locale's short name is fa, and the default title
 * otherwise. It then loads the image through Picasso and wires three click targets to the same
 * handler. That handler passes the item to the fragment's myonItemClick, but only when the
 * fragment is an addsMain; with any other fragment, taps do nothing.
 */
package norrera.addones.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.BaseFragment;

import norrera.addones.addsMain;
import norrera.server.model.Addone;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private List<Addone> itemsList;
    private Context mContext;
    /**
     * Any BaseFragment is accepted, but clicks are delivered only when it is an addsMain.
     */
    BaseFragment baseFragment;


    public SectionListDataAdapter(Context context, List<Addone> itemsList, BaseFragment baseFragment) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.baseFragment = baseFragment;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        final Addone singleItem = itemsList.get(i);


        //Locale
        boolean isFarsi = LocaleController.getInstance().getCurrentLocaleInfo().shortName.equalsIgnoreCase("fa");

        // The locale is read on every bind, so a language change shows on the next rebind; the
        // comparison ignores case, so FA also selects the Farsi title.
        holder.tvTitle.setText(isFarsi ? singleItem.getTitleFa() : singleItem.getTitle());


        // Picasso scales the image to the view's bounds and centre-crops it; if the load fails,
        // the launcher icon is shown instead.
        Picasso.with(mContext).load(singleItem.getImage())
                .error(R.drawable.ic_launcher)
                .fit()
                .centerCrop()
                .into(holder.itemImage);


        // Image, title and the whole card each get the same listener, so a tap anywhere on the
        // card opens the item, even where a child view would consume the click.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (baseFragment instanceof addsMain) {
                    ((addsMain) baseFragment).myonItemClick(singleItem, mContext);
                }

            }
        });
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (baseFragment instanceof addsMain) {
                    ((addsMain) baseFragment).myonItemClick(singleItem, mContext);
                }

            }
        });
        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (baseFragment instanceof addsMain) {
                    ((addsMain) baseFragment).myonItemClick(singleItem, mContext);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;

        protected ImageView itemImage;
        /**
         * The root card view, kept so the whole card can take clicks.
         */
        protected View mview;


        public SingleItemRowHolder(View view) {
            super(view);
            mview = view;
            this.tvTitle = view.findViewById(R.id.tvTitle);

            this.itemImage = view.findViewById(R.id.itemImage);


            this.tvTitle.setTypeface(AndroidUtilities.getTypeface(null));

        }

    }

}
