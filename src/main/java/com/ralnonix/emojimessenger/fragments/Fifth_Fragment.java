/*
 * Shows one category of emoji packs as a flowing grid and sends each tap to opening, unlocking or
 * downloading the tapped pack. onCreateView inflates the layout, loads the pack list into lstData
 * and then builds the RecyclerView around it. Every later tap or long press reloads lstData before
 * it reads the tapped entry. A pack whose folder exists under the app's external files directory
 * opens directly when the all-packs or fifth-category purchase is recorded, or when it has no pro
 * label; otherwise a purchase dialog appears. A pack with no folder goes to DownloadTask along
 * with the adapter and the list.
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

public class Fifth_Fragment extends Fragment {
    DataClass dataClass;
    View view;
    Context context;
    RecyclerView recyclerView;
    MainAdapter mAdapter;
    /**
     * fillListData replaces this field on each gesture, so entries are read from the freshly
     * loaded list. The adapter keeps the list object it was given when it was built.
     */
    List<DataClass> lstData = new ArrayList<>();
    String fName;
    /**
     * These hold the folder name and position of the last pack sent for download, and are set just
     * before DownloadTask is created.
     */
    int posIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // The click handlers cast this context to Activity, so the hosting container's context
        // must be an Activity.
        context = container.getContext();
        // The list must be filled before the adapter is created, because MainAdapter receives
        // lstData as it stands at that moment.
        fillListData();
        initRecyclerViewAdapter();
        return view;
    }

    private void fillListData() {
        final String titleElements[] = context.getResources().getStringArray(R.array.array_fifthTitles);
        final String linkElements[] = context.getResources().getStringArray(R.array.array_fifthLinks);
        // JSON already saved under the fifth category's preference key is reused instead of
        // rebuilding the list from the resource arrays.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.imagesSharedPreference_fifth));
        if (json != null) {
            lstData = Supporter.fromJson(json);
        } else {
            // When nothing is saved, the list is built from the title and link arrays, together
            // with this category's product key and preference key.
            lstData = DataClass.displayData(context, titleElements, linkElements, Supporter.UNLOCK_FIFTH_PRODUCT_KEY, context.getString(R.string.imagesSharedPreference_fifth));
        }
    }

    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        mAdapter = new MainAdapter(lstData, context);
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        // Auto-measure lets the layout manager size the RecyclerView from the rows it lays out.
        mFlowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mFlowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            // The view parameter in both callbacks is the touched item and shadows the fragment's
            // view field, so dialogs and snackbars below receive the item view.
            @Override
            public void onItemClick(View view, int position) {
                // The list is reloaded from preferences first, so the checks below see anything
                // saved since the last read.
                fillListData();
                // Ads load only when the user owns neither the all-packs unlock nor this
                // category's unlock.
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY) && !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIFTH_PRODUCT_KEY)) {
                    dataClass = lstData.get(position);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The folder path is assembled by hand; for example, folder "cats" gives
                // <external>/Android/data/<package>/files/cats.
                final File mFile = new File(filePath + "/Android/data/" + context.getPackageName() + "/files/" + lstData.get(position).getFolderName());
                // A pack counts as downloaded only when its folder exists and its count is
                // non-null. If either is missing, the tap goes to the download branch.
                if (mFile.exists() && lstData.get(position).getCount() != null) {
                    // The checks run in this order: the all-packs unlock, then the fifth-category
                    // unlock, then the pack's pro label. Either purchase opens the pack without
                    // looking at the label.
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                        if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIFTH_PRODUCT_KEY)) {
                            if (lstData.get(position).getProLabel() == null) {
                                // For a free pack, the result of displayData replaces lstData
                                // before the same position is read again to open the pack and
                                // record it in recents.
                                lstData = DataClass.displayData(context, view, position, lstData.get(position).getFolderName(), context.getString(R.string.imagesSharedPreference_fifth), Supporter.UNLOCK_FIFTH_PRODUCT_KEY);
                                Supporter.gotoEmojiActivity(context, lstData.get(position));
                                Supporter.saveToRecentActivity(context, lstData.get(position));
                            } else {
                                // A pro pack with no purchase gets the in-app purchase dialog for
                                // this category's title and product key instead of opening.
                                AwesomeDialogs.getInstance().inappAwesomeDialog(context, lstData.get(position), context.getString(R.string.fifthTitle), view, Supporter.UNLOCK_FIFTH_PRODUCT_KEY);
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
                        // DownloadTask receives the list, position, adapter and RecyclerView for
                        // this row, plus the preference and product keys. Its two execute
                        // arguments are the link and the folder name.
                        new DownloadTask(context, view, lstData, posIndex, fName, mAdapter, recyclerView, context.getString(R.string.imagesSharedPreference_fifth), Supporter.UNLOCK_FIFTH_PRODUCT_KEY).execute(lstData.get(position).getLink(), lstData.get(position).getFolderName());
                    } else {
                        // With no connection, nothing is fetched and only a snackbar is shown.
                        Supporter.snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                fillListData();
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_FIFTH_PRODUCT_KEY)) {
                        // A pro-labelled pack with neither purchase always gets the pro alert,
                        // whatever its download state.
                        if (lstData.get(position).getProLabel() == null) {
                            // Only a download panel value equal to View.GONE leads to the
                            // add/share dialog. A null value or any other value shows the
                            // empty-stickers alert.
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
