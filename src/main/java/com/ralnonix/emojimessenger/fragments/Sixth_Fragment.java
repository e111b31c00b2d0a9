/*
 * Shows one group of downloadable emoji packs in a flowing grid and decides what a tap or long
 * press does, based on download state and purchase state. The list is read from JSON cached in
 * shared preferences under the sixth images key, or built from the sixth title and link arrays
 * when nothing is cached. Each tap and long press rebuilds the list first, so the handlers act on
 * the latest stored state. Tapping a ready pack opens it, or offers to sell it if it is a locked
 * pro pack; tapping a pack that is not ready downloads it; a long press only shows a dialog.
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

public class Sixth_Fragment extends Fragment {

    /**
     * Used to find the RecyclerView. In the click handlers the parameter named view hides this
     * field, so dialogs, snackbars and DownloadTask receive the tapped item view.
     */
    View view;
    RecyclerView recyclerView;
    MainAdapter mAdapter;
    /**
     * Item last tapped without any unlock key owned; used only to select the AdsManager instance.
     */
    DataClass dataClass;
    /**
     * Each fillListData call, and DataClass.displayData on free-pack taps, assigns a new list
     * here; touch positions index into the current one.
     */
    List<DataClass> lstData = new ArrayList<>();
    /**
     * Cast to Activity in the purchase and ad calls, so the host context has to be an Activity.
     */
    Context context;
    /**
     * Folder of the last item sent to DownloadTask, set together with posIndex right before the
     * download.
     */
    String fName;
    int posIndex;

    /**
     * context must be assigned before fillListData uses it, and the list must be filled before the
     * adapter is built on it.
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
     * Any non-null cached string takes priority over the sixth title and link arrays.
     */
    private void fillListData() {
        String[] titleResource = context.getResources().getStringArray(R.array.array_sixthTitles);
        String[] linkResource = context.getResources().getStringArray(R.array.array_sixthLinks);
        //fill images to list
        String retreivedData = Supporter.retreiveFromSharedPreference(context,
                context.getString(R.string.imagesSharedPreference_sixth));
        if (retreivedData != null) {
            lstData = Supporter.fromJson(retreivedData);
        } else {
            // Built from the parallel title and link arrays with the sixth unlock key and
            // preference key.
            lstData = DataClass.displayData(context, titleResource, linkResource,
                    Supporter.UNLOCK_SIXTH_PRODUCT_KEY,
                    context.getString(R.string.imagesSharedPreference_sixth));
        }
    }

    /**
     * Sets up an auto-measuring flow layout, the default item animator and a listener that reports
     * taps and long presses by adapter position.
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
                // Re-reads the stored list so each tap sees state saved since the previous one.
                fillListData();
                // Owning either the all-items key or the sixth key suppresses ads for every item
                // in this grid.
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY) &&
                       !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SIXTH_PRODUCT_KEY)) {
                    dataClass = lstData.get(position);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }
                String rootAddress = Environment.getExternalStorageDirectory().getAbsolutePath();
                // For example, folder name Cats resolves to <external root>/Android/data/<package
                // name>/files/Cats.
                File f = new File(rootAddress + "/Android/data/" + context.getPackageName() + "/files/" +
                        lstData.get(position).getFolderName());
                // Ready means the folder exists and the count is non-null; otherwise the tap falls
                // through to the download branch.
                if (f.exists() && lstData.get(position).getCount() != null) {
                    //check In-app purchase
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                        // The sixth key alone opens every ready pack, pro or free.
                        if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SIXTH_PRODUCT_KEY)) {
                            Supporter.gotoEmojiActivity(context, lstData.get(position));
                            Supporter.saveToRecentActivity(context, lstData.get(position));
                        } else {
                            // With no purchase, a null pro label means a free pack; it goes
                            // through DataClass.displayData for the tapped position before
                            // opening.
                            if (lstData.get(position).getProLabel() == null) {
                                // lstData becomes the returned list, and the tapped item for the
                                // following two calls is read from it.
                                lstData = DataClass.displayData(context, view, position,
                                        lstData.get(position).getFolderName(),
                                        context.getString(R.string.imagesSharedPreference_sixth),
                                        Supporter.UNLOCK_SIXTH_PRODUCT_KEY);
                                Supporter.gotoEmojiActivity(context, lstData.get(position));
                                Supporter.saveToRecentActivity(context, lstData.get(position));
                            } else {
                                // Locked pro pack: shows the purchase dialog with the sixth title
                                // and key rather than opening the pack.
                                AwesomeDialogs.getInstance().inappAwesomeDialog(context,
                                        lstData.get(position), context.getString(R.string.sixthTitle),
                                        view, Supporter.UNLOCK_SIXTH_PRODUCT_KEY);
                            }
                        }
                    } else {
                        // The all-items key opens any ready pack directly.
                        Supporter.gotoEmojiActivity(context, lstData.get(position));
                        Supporter.saveToRecentActivity(context, lstData.get(position));
                    }
                } else {
                    // Stored in fields, then passed with the list, adapter, grid and sixth keys
                    // into DownloadTask.
                    fName = lstData.get(position).getFolderName();
                    posIndex = position;
                    if (Supporter.haveNetworkConnection(context)) {
                        // Runs with the pack link and folder name as its arguments, and only when
                        // a network connection is reported.
                        new DownloadTask(context, view, lstData, posIndex, fName, mAdapter, recyclerView,
                                context.getString(R.string.imagesSharedPreference_sixth),
                                Supporter.UNLOCK_SIXTH_PRODUCT_KEY)
                                .execute(lstData.get(position).getLink(),
                                        lstData.get(position).getFolderName());
                    } else {
                        // Without a connection the user only sees a snackbar on the tapped item.
                        Supporter.snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Reloads as on tap; a long press only picks among the add/share, empty-stickers
                // and pro-stickers dialogs.
                fillListData();
                //check In-app purchase
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_SIXTH_PRODUCT_KEY)) {
                        // The null check guards the unboxing. Only a downloadPanel value of View.GONE
                        // leads to the add/share dialog.
                        if (lstData.get(position).getDownloadPanel() != null &&
                                lstData.get(position).getDownloadPanel() == View.GONE){
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        }else{
                            // Any other value, null included, gets the empty-stickers alert.
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                    } else {
                        // No purchase: a free pack uses the download panel test, and a
                        // pro-labelled pack always gets the pro alert.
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
                    // All-items key owned: same panel test as the branch where the sixth key is
                    // owned.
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
