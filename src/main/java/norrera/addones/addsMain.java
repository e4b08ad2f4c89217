/*
 * Shows the addons screen: a vertical list of sections, each holding the addons whose section id
 * matches, with a rewarded video ad offered to users who are not VIP. createView first draws the
 * page cached by HistoryUtils, if there is one, then always asks the server through Retrofit, and
 * a successful response replaces both the list and the cache. Ad callbacks post addsChanged so
 * AdvertiseCell redraws, and a completed ad stores its reward in hours through StoreUtils. Taps
 * come back through myonItemClick, which logs them to Firebase Analytics and then opens an update
 * prompt, a purchase dialog, another screen or a link.
 */
package norrera.addones;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ThemeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import norrera.FindByUsernameActivity;
import norrera.StoreUtils;
import norrera.addones.list.RecyclerViewDataAdapter;
import norrera.addones.list.SectionDataModel;
import norrera.secretory.secretoryActivity;
import norrera.server.ApiClient;
import norrera.server.ApiInterface;
import norrera.server.model.Addone;
import norrera.server.model.Addones;
import norrera.server.model.Section;
import norrera.store.PurchaseDialog;

public class addsMain extends BaseFragment implements RewardedVideoAdListener {

    /**
     * Rebuilt from scratch on each setData call.
     */
    private ArrayList<SectionDataModel> allSectionData;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    /**
     * Static so AdvertiseCell can check whether an ad is loaded; stays null until a non-VIP user
     * opens this screen, and again once it closes.
     */
    public static RewardedVideoAd addonesRewardedVideoAd;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (addonesRewardedVideoAd != null) {
            addonesRewardedVideoAd.destroy(getParentActivity());
            addonesRewardedVideoAd = null;
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackgroundColor(0xFF333333);
        actionBar.setBackgroundColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        actionBar.setItemsBackgroundColor(Theme.getColor(Theme.key_avatar_actionBarSelectorBlue), false);
        actionBar.setItemsColor(Theme.getColor(Theme.key_avatar_actionBarIconBlue), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("addones", R.string.addones));


        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 comes from the back button set above and closes the screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });


        // VIP users get no ad instance at all, so addonesRewardedVideoAd stays null and
        // AdvertiseCell shows the ad as not loaded.
        if(!StoreUtils.isVip()) {
            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
            // The instance is tied to the parent activity and reports to this fragment. The
            // listener is set before loadAd so the load result reaches it.
            addonesRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getParentActivity());
            addonesRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        //Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setVerticalScrollBarEnabled(false);

        frameLayout.addView(recyclerView);

        // Reuses the layout params FrameLayout assigned in addView and pins the list to fill the
        // frame from the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        recyclerView.setLayoutParams(layoutParams);

        progress = new ProgressBar(context);
        frameLayout.addView(progress, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner stays hidden unless there is no cached page to show.
        progress.setVisibility(View.GONE);

        allSectionData = new ArrayList<>();

        // A cached page fills the list at once; otherwise the spinner shows until the server
        // answers. getData runs in both cases so the cache is refreshed.
        if(HistoryUtils.loadPage()!=null){
            setData(context,HistoryUtils.loadPage());
        }
        else
        {
            progress.setVisibility(View.VISIBLE);
        }
        getData();
        return frameLayout;
    }

    /**
     * On Android, Retrofit's enqueue runs the request off the main thread and calls back on it, so
     * the callbacks can touch views directly.
     */
    private void getData(){
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Addones> call = apiService.getAddones();
        call.enqueue(new Callback<Addones>() {
            @Override
            public void onResponse(Call<Addones>call, Response<Addones> response) {
                // Only a successful, non-empty response replaces the list and the cache. Any other
                // response, or a network failure, keeps what is shown, shows an error toast and
                // hides the spinner.
                if (response.isSuccessful() && response.body() != null) {

                    setData(getParentActivity(), response.body());
                    HistoryUtils.savePage(response.body());
                }else {
                    Toast.makeText(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext.getResources().getString(R.string.ErrorOccurred), Toast.LENGTH_LONG).show();
                }
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Addones>call, Throwable t) {
                Toast.makeText(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext.getResources().getString(R.string.ErrorOccurred), Toast.LENGTH_LONG).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Groups addons under their sections by scanning every addon for each section. An addon whose
     * section id matches no section is left out, and a section with no addons still gets a header
     * with an empty list. If either list is empty, no section is built and the spinner is shown
     * over an empty adapter.
     */
    private void setData(Context context , Addones result)
    {
        allSectionData = new ArrayList<>();
        if(result.getAddones().size() > 0 && result.getSections().size()>0) {
            progress.setVisibility(View.GONE);
            List<Section> list =  result.getSections();
            List<Addone> addlist = result.getAddones();
            // Headers use the Farsi title only when the current locale short name is fa, ignoring
            // case.
            boolean isFarsi = LocaleController.getInstance().getCurrentLocaleInfo().shortName.equalsIgnoreCase("fa");
            for (int i = 0; i < list.size(); i++) {
                SectionDataModel    dm = new SectionDataModel();
                dm.setHeaderTitle(isFarsi ? list.get(i).getTitleFa() : list.get(i).getTitle());
                List<Addone> sectionItems = new ArrayList<>();

                for (int j = 0; j < addlist.size(); j++) {
                    if(addlist.get(j).getSectionId() == list.get(i).getId()){
                        sectionItems.add(addlist.get(j));
                    }
                }
                dm.setAllItemsInSection(sectionItems);
                allSectionData.add(dm);

            }
        }else
            progress.setVisibility(View.VISIBLE);


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // The adapter is given this fragment and whether the user lacks VIP, checked again at this
        // moment.
        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(context, allSectionData,this, !StoreUtils.isVip());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Every tap is first logged to Firebase Analytics as select_content with the item's id and
     * title.
     */
    public void myonItemClick(Addone item, final Context mContext) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(item.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "clicked_item");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // An item whose minVersion is above 10 only prompts for an update. The store page opens
        // through the market scheme and falls back to the web store page when no app handles that
        // scheme. The return skips the switch below.
        if(item.getMinVersion() > 10  && mContext!= null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.updateAlarm);
            builder.setMessage(R.string.updateAlarmMessage);

            builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });

            builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return;
        }else
        switch (item.getId()){
            case 9 :
                new PurchaseDialog().show(getParentActivity().getFragmentManager(), "purchase");
                break;
            case 10 :
                new PurchaseDialog().show(getParentActivity().getFragmentManager(), "purchase");
                break;

            case 13 :
                presentFragment(new secretoryActivity());
                break;
            case 14 :
                presentFragment(new FindByUsernameActivity());
                break;
            case 15 :
                presentFragment(new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC));
                break;
            default:
                // For users without VIP, actions of 100 or more open the purchase dialog instead
                // of the link.
                if (item.getAction() >=100 && !StoreUtils.isVip()) {
                    new PurchaseDialog().show(getParentActivity().getFragmentManager(), "purchase");
                    break;
                }
                String link = item.getUrl();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

                // Action 1 limits the intent to this app's own package, so the link has to be
                // handled inside the app. Any other action lets the system choose.
                if (item.getAction() ==1)
                    intent.setPackage(ApplicationLoader.applicationContext.getPackageName());
                getParentActivity().startActivity(intent);
                break;
        }
    }



    /**
     * Maps the action bar's background, icons, title and selector to their theme colour keys.
     */
    @Override
    public ThemeDescription[] getThemeDescriptions() {
        return new ThemeDescription[]{
                new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_actionBarDefault),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector),
        };
    }

    /**
     * The result arrives through the listener methods below, not as a return value.
     */
    private void loadRewardedVideoAd() {
        addonesRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // Posting addsChanged lets AdvertiseCell switch to the loaded icon and colour.
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.addsChanged);
    }


    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {//this runs if user Watch ads completly.
        // The reward amount fills the format slot of the Rewarded string.
        Toast.makeText(ApplicationLoader.applicationContext,  String.format(ApplicationLoader.applicationContext.getResources().getString(R.string.Rewarded), rewardItem.getAmount()) , Toast.LENGTH_LONG).show();
        // Overwrites any earlier reward and restarts it from now. StoreUtils treats the amount as
        // hours and discards amounts above 24 when it next checks.
        StoreUtils.setReward(rewardItem.getAmount()); //hour
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.addsChanged);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {//this runs if the ad failed to load.
        // A failed load is posted too, so cells redraw with the not-loaded icon.
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.addsChanged);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }



}
