/*
 * Lists the first category of emoji packs in a flow layout and handles taps and long presses on
 * them. onCreateView fills lstData from saved preferences or resource arrays, then attaches
 * MainAdapter and a touch listener to the RecyclerView. Both gestures reload lstData and then
 * decide, from the all-packs purchase, the first-category purchase and the pack's pro label, what
 * to do. A tap opens a downloaded pack, offers a purchase, or starts DownloadTask; a long press
 * picks one of three dialogs.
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

public class First_Fragment extends Fragment {
    DataClass dataClass;
    View view;
    Context context;
    RecyclerView recyclerView;
    MainAdapter mAdapter;
    /**
     * fillListData reassigns this field on each gesture, while the adapter keeps the list object
     * it was constructed with.
     */
    List<DataClass> lstData = new ArrayList<>();
    String fName;
    /**
     * These record the pack most recently handed to DownloadTask.
     */
    int posIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // The context comes from the container and is later cast to Activity for the purchase and
        // ad calls.
        context = container.getContext();
        // This must run before initRecyclerViewAdapter, which passes lstData to MainAdapter.
        fillListData();
        initRecyclerViewAdapter();
        return view;
    }

    private void fillListData() {
        final String titleElements[] = context.getResources().getStringArray(R.array.array_firstTitles);
        final String linkElements[] = context.getResources().getStringArray(R.array.array_firstLinks);
        // A list saved as JSON under the first category's preference key takes priority over the
        // title and link resource arrays.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.imagesSharedPreference_first));
        if (json != null) {
            lstData = Supporter.fromJson(json);
        } else {
            // When nothing is saved, the list is built from the resource arrays with the first
            // category's product and preference keys.
            lstData = DataClass.displayData(context, titleElements, linkElements, Supporter.UNLOCK_FIRST_PRODUCT_KEY, context.getString(R.string.imagesSharedPreference_first));
        }
    }

    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        mAdapter = new MainAdapter(lstData, context);
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mFlowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mFlowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            // Inside these callbacks, view means the touched item view, not the fragment's root
            // view.
            @Override
            public void onItemClick(View view, int position) {
                // The list is reread so purchase and pro-label state is current before the tapped
                // entry is examined.
                fillListData();
                // Ads are loaded only when both the all-packs and first-category purchases are
                // absent.
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY) && !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIRST_PRODUCT_KEY)) {
                    dataClass = lstData.get(position);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The pack folder is <external storage>/Android/data/<package>/files/<folder
                // name>.
                final File mFile = new File(filePath + "/Android/data/" + context.getPackageName() + "/files/" + lstData.get(position).getFolderName());
                // Both conditions are needed: an existing folder and a non-null count. Otherwise
                // the pack is treated as not yet downloaded.
                if (mFile.exists() && lstData.get(position).getCount() != null) {
                    // Owning either purchase skips the pro-label test, and the pack opens at once.
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                        if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIRST_PRODUCT_KEY)) {
                            if (lstData.get(position).getProLabel() == null) {
                                // This branch is for free packs only. lstData is replaced by the
                                // result of displayData, then the entry at the same position is
                                // opened and saved to recents.
                                lstData = DataClass.displayData(context, view, position, lstData.get(position).getFolderName(), context.getString(R.string.imagesSharedPreference_first), Supporter.UNLOCK_FIRST_PRODUCT_KEY);
                                Supporter.gotoEmojiActivity(context, lstData.get(position));
                                Supporter.saveToRecentActivity(context, lstData.get(position));
                            } else {
                                // A locked pro pack shows the purchase dialog with the first
                                // category's title and product key.
                                AwesomeDialogs.getInstance().inappAwesomeDialog(context, lstData.get(position), context.getString(R.string.firstTitle), view, Supporter.UNLOCK_FIRST_PRODUCT_KEY);
                            }
                        } else {
                            Supporter.gotoEmojiActivity(context, lstData.get(position));
                            Supporter.saveToRecentActivity(context, lstData.get(position));
                        }
                    } else {
                        Supporter.gotoEmojiActivity(context, lstData.get(position));
                        Supporter.saveToRecentActivity(context, lstData.get(position));
                    }
                } else {
                    fName = lstData.get(position).getFolderName();
                    posIndex = position;
                    if (Supporter.haveNetworkConnection(context)) {
                        // The task gets the row's list, index, adapter and RecyclerView with this
                        // category's keys, and is executed with the link and folder name.
                        new DownloadTask(context, view, lstData, posIndex, fName, mAdapter, recyclerView, context.getString(R.string.imagesSharedPreference_first), Supporter.UNLOCK_FIRST_PRODUCT_KEY).execute(lstData.get(position).getLink(), lstData.get(position).getFolderName());
                    } else {
                        // When offline, a snackbar on the item view replaces the download.
                        Supporter.snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                fillListData();
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIRST_PRODUCT_KEY)) {
                        // The pro alert wins over the download-panel check only when neither
                        // purchase is owned.
                        if (lstData.get(position).getProLabel() == null) {
                            // A download panel value equal to View.GONE shows add/share. A null
                            // value or any other visibility shows the empty-stickers alert.
                            if (lstData.get(position).getDownloadPanel() != null && lstData.get(position).getDownloadPanel() == View.GONE) {
                                SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                            } else {
                                SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                            }
                        } else {
                            SweetDialogs.getInstance().proStickersSweetAlert(context, lstData.get(position));
                        }
                    } else {
                        if (lstData.get(position).getDownloadPanel() != null && lstData.get(position).getDownloadPanel() == View.GONE) {
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        } else {
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                    }
                } else {
                    if (lstData.get(position).getDownloadPanel() != null && lstData.get(position).getDownloadPanel() == View.GONE) {
                        SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                    } else {
                        SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                    }
                }
            }
        }));
    }
}
