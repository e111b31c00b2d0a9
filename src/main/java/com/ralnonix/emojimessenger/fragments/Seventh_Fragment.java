/*
 * Shows one group of downloadable emoji packs in a flowing grid and decides what a tap or long
 * press does, based on download state and purchase state. The list comes from JSON cached in
 * shared preferences under the seventh images key. If nothing is cached, it is built from the
 * seventh title and link string arrays. Each tap and long press rebuilds the list before acting,
 * so the handlers work on what was last stored under that key. A tap opens a pack already on
 * external storage, offers to sell a locked pro pack, or starts a download; a long press only
 * picks a dialog.
 */
package com.ralnonix.emojimessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.activities.RecyclerItemClickListener;
import com.ralnonix.emojimessenger.adapters.MainAdapter;
import com.ralnonix.emojimessenger.ads.AdsManager;
import com.ralnonix.emojimessenger.utilities.AwesomeDialogs;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Supporter;
import com.ralnonix.emojimessenger.utilities.SweetDialogs;
import com.ralnonix.emojimessenger.zip_utils.DownloadTask;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Seventh_Fragment extends Fragment {

    /**
     * Root of the inflated layout, used to find the RecyclerView. Inside the click handlers a
     * parameter also named view hides this field, so the calls there get the tapped item view.
     */
    View view;
    RecyclerView recyclerView;
    MainAdapter mAdapter;
    /**
     * Item last tapped while neither unlock key was owned; only used to pick the AdsManager
     * instance.
     */
    DataClass dataClass;
    /**
     * Replaced with a new list, not edited in place, by each fillListData call and by
     * DataClass.displayData on free-pack taps; positions from the touch listener index into it.
     */
    List<DataClass> lstData = new ArrayList<>();
    /**
     * Taken from the container and cast to Activity for the purchase and ad calls, so the hosting
     * context must be an Activity or those casts throw ClassCastException.
     */
    Context context;
    /**
     * Position of the last item handed to DownloadTask; written only just before a download
     * starts.
     */
    int posIndex;
    String fName;

    /**
     * Order matters: context must be set before fillListData reads resources, and the list must
     * exist before the adapter is built on it. A null container would fail on getContext.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        context = container.getContext();
        fillListData();
        initRecyclerViewAdapter();
        return view;
    }

    /**
     * Both arrays are read on every call but are only used when nothing is cached.
     */
    private void fillListData() {
        String[] titleResource = context.getResources().getStringArray(R.array.array_seventhTitles);
        String[] linkResource = context.getResources().getStringArray(R.array.array_seventhLinks);
        //fill images to list
        String retreivedData = Supporter.retreiveFromSharedPreference(context,
                context.getString(R.string.imagesSharedPreference_seventh));
        // Only a null result falls back to the arrays; any stored string goes through fromJson.
        if (retreivedData != null) {
            lstData = Supporter.fromJson(retreivedData);
        } else {
            // Passes the seventh unlock key and preference key along with the parallel title and
            // link arrays.
            lstData = DataClass.displayData(context, titleResource, linkResource,
                    Supporter.UNLOCK_SEVENTH_PRODUCT_KEY,
                    context.getString(R.string.imagesSharedPreference_seventh));
        }
    }

    /**
     * Wires the grid with an auto-measuring flow layout, the default animator and a touch listener
     * that reports taps and long presses by adapter position.
     */
    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        mAdapter = new MainAdapter(lstData, context);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reloads from preferences so lock and download state match what was saved since
                // setup or the previous tap.
                fillListData();
                // Ads load only when the user owns neither the all-items key nor this group's key;
                // owning either one skips ads for every item here.
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY) &&
                       !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SEVENTH_PRODUCT_KEY)) {
                    dataClass = lstData.get(position);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }
                // For example, folder name Cats gives <external root>/Android/data/<package
                // name>/files/Cats.
                String rootAddress = Environment.getExternalStorageDirectory().getAbsolutePath();
                File f = new File(rootAddress + "/Android/data/" + context.getPackageName() + "/files/" +
                        lstData.get(position).getFolderName());
                // A pack counts as ready only if its folder exists and its count is set; if either
                // is missing the tap goes to the download branch.
                if (f.exists() && lstData.get(position).getCount() != null) {
                    //check In-app purchase
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                        // Without the all-items key, this group's key alone unlocks every pack
                        // here, pro ones included.
                        if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SEVENTH_PRODUCT_KEY)) {
                            Supporter.gotoEmojiActivity(context, lstData.get(position));
                            Supporter.saveToRecentActivity(context, lstData.get(position));
                        } else {
                            // No purchase: a null pro label marks a free pack, which is passed
                            // through DataClass.displayData with the tapped position before it
                            // opens.
                            if (lstData.get(position).getProLabel() == null) {
                                // The returned list replaces lstData, and the next two lines read
                                // the tapped item from that new list.
                                lstData = DataClass.displayData(context, view, position,
                                        lstData.get(position).getFolderName(),
                                        context.getString(R.string.imagesSharedPreference_seventh),
                                        Supporter.UNLOCK_SEVENTH_PRODUCT_KEY);
                                Supporter.gotoEmojiActivity(context, lstData.get(position));
                                Supporter.saveToRecentActivity(context, lstData.get(position));
                            } else {
                                // Pro pack with no purchase: shows the purchase dialog for this
                                // group instead of opening the pack.
                                AwesomeDialogs.getInstance().inappAwesomeDialog(context,
                                        lstData.get(position), context.getString(R.string.seventhTitle),
                                        view, Supporter.UNLOCK_SEVENTH_PRODUCT_KEY);
                            }
                        }
                    } else {
                        // All-items key owned: any ready pack opens without the per-group checks.
                        Supporter.gotoEmojiActivity(context, lstData.get(position));
                        Supporter.saveToRecentActivity(context, lstData.get(position));
                    }
                } else {
                    // Kept in fields before the task starts; the task also gets the list, adapter,
                    // grid and the seventh preference and unlock keys.
                    fName = lstData.get(position).getFolderName();
                    posIndex = position;
                    if (Supporter.haveNetworkConnection(context)) {
                        // Executed with the link and folder name as its two arguments; no download
                        // is attempted offline.
                        new DownloadTask(context, view, lstData, posIndex, fName, mAdapter, recyclerView,
                                context.getString(R.string.imagesSharedPreference_seventh),
                                Supporter.UNLOCK_SEVENTH_PRODUCT_KEY)
                                .execute(lstData.get(position).getLink(),
                                        lstData.get(position).getFolderName());
                    } else {
                        // Offline: only a snackbar on the tapped item view, and nothing is stored.
                        Supporter.snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Reloads first, as a tap does; a long press never downloads or opens a pack, it
                // only chooses one of three dialogs.
                fillListData();
                //check In-app purchase
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    // With this group's key, pro labels are ignored and only the download panel
                    // value decides.
                    if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SEVENTH_PRODUCT_KEY)) {
                       // The unboxed comparison runs only after the null check. A downloadPanel
                       // value of exactly View.GONE offers add/share, and any other value,
                       // including null, shows the empty-stickers alert.
                       if (lstData.get(position).getDownloadPanel() != null &&
                                lstData.get(position).getDownloadPanel() == View.GONE){
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        }else{
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                    } else {
                        // Without any key, a non-null pro label always gets the pro-stickers
                        // alert, whatever the download state.
                        if (lstData.get(position).getProLabel() == null) {
                            if (lstData.get(position).getDownloadPanel() != null &&
                                lstData.get(position).getDownloadPanel() == View.GONE){
                                SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                            }else{
                                SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                            }
                        } else {
                            SweetDialogs.getInstance().proStickersSweetAlert(context, lstData.get(position));
                        }
                    }
                } else {
                    // All-items key owned: same download panel test as the branch where the
                    // group's key is owned.
                    if (lstData.get(position).getDownloadPanel() != null &&
                                lstData.get(position).getDownloadPanel() == View.GONE){
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        }else{
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                }
            }
        }));
    }
}
