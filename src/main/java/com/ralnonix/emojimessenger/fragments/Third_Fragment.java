/*
 * Shows the sticker packs of the third category in a flow-laid RecyclerView and routes taps on
 * them to opening, unlocking or downloading. The list comes from JSON saved in shared preferences
 * when present, otherwise from two string-array resources. Every tap or long tap first reloads
 * lstData, so its decisions use the newest saved state. A tap opens a pack when its folder exists
 * on external storage and its count is set, subject to the purchase flags and pro label. Otherwise
 * it starts a DownloadTask. A long tap picks a share, empty or pro dialog from the same flags and
 * the pack's download panel value.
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

public class Third_Fragment extends Fragment {
    /**
     * Taken from the container in onCreateView; the click handlers cast it to Activity, so the
     * fragment must sit in an Activity.
     */
    Context context;
    RecyclerView recyclerView;
    MainAdapter mAdapter;
    DataClass dataClass;
    View view;
    /**
     * Folder name and position of the pack last sent to DownloadTask.
     */
    String fName;
    int posIndex;
    /**
     * Reassigned by fillListData on every call, so handlers always read the field and never a
     * saved reference.
     */
    List<DataClass> lstData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // Uses container rather than getContext(), so a null container would fail here.
        context = container.getContext();

        // Must run before initRecyclerViewAdapter, because the adapter is built from lstData.
        fillListData();
        initRecyclerViewAdapter();
        return view;
    }

    /**
     * Replaces lstData with the saved list under the third preference key, falling back to
     * building one from the title and link arrays.
     */
    private void fillListData() {
        //Get Data from Arrays of Strings:
        String[] lstTitles = context.getResources().getStringArray(R.array.array_thirdTitles);
        String[] lstLinks = context.getResources().getStringArray(R.array.array_thirdLinks);

        //Get Saved Data in case of Downloads:
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.imagesSharedPreference_third));

        // A null string means nothing has been saved yet under this key.
        if (json != null) {
            lstData = Supporter.fromJson(json);
        } else {
            lstData = DataClass.displayData(context, lstTitles, lstLinks,Supporter.UNLOCK_THIRD_PRODUCT_KEY,
                    context.getString(R.string.imagesSharedPreference_third));
        }
    }

    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        mAdapter = new MainAdapter(lstData, context);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Auto-measure lets the RecyclerView measure itself around the rows the flow layout wraps.
        flowLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int posIndex) {
                // Reloads first, so a pack saved by an earlier download is seen with its new
                // state.
                fillListData();

                //check if all/third products are purchased then conntnue, if not, then load ad to get DataClass with its Ad request:
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY) &&
                        !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_THIRD_PRODUCT_KEY)) {
                    // Only without either purchase is the tapped pack kept in dataClass and used
                    // to load ads.
                    dataClass = lstData.get(posIndex);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }

                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                // For a folder name "cats" this resolves to <external
                // storage>/Android/data/<package>/files/cats.
                File file = new File(path + "/Android/data/" + context.getPackageName() + "/files/" + lstData.get(posIndex).getFolderName());

                //check if the folder exists 'onClick' then open the stickers, if not, then download them:
                if (file.exists() && lstData.get(posIndex).getCount() != null) {

                    //check if all products are purchased then open directly the stickers, if not, then check 'third' forlder is purchased:
                    if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                        // Reached only when the folder exists and getCount() is non-null; both
                        // purchase branches open the pack and record it as recent.
                        Supporter.gotoEmojiActivity(context, lstData.get(posIndex));
                        Supporter.saveToRecentActivity(context, lstData.get(posIndex));
                    } else if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_THIRD_PRODUCT_KEY)) {
                        Supporter.gotoEmojiActivity(context, lstData.get(posIndex));
                        Supporter.saveToRecentActivity(context, lstData.get(posIndex));
                    }
                    // if no one is purchased then check if the sticker is pro then show a dialog, or open the stickers:
                    else {
                        // With no purchase, a non-null pro label sends the user to the unlock
                        // dialog instead of opening.
                        if (lstData.get(posIndex).getProLabel() != null) {
                            AwesomeDialogs.getInstance().inappAwesomeDialog(context, lstData.get(posIndex), context.getString(R.string.thirdTitle), view,Supporter.UNLOCK_THIRD_PRODUCT_KEY);
                        } else {
                            // Free pack: lstData takes the list displayData returns, and the pack
                            // is then opened from that list.
                            lstData = DataClass.displayData(context, view, posIndex, lstData.get(posIndex).getFolderName(),
                                    context.getString(R.string.imagesSharedPreference_third), Supporter.UNLOCK_THIRD_PRODUCT_KEY);

                            Supporter.gotoEmojiActivity(context, lstData.get(posIndex));
                            Supporter.saveToRecentActivity(context, lstData.get(posIndex));
                        }
                    }
                } else {
                    //Start downloading the stickers:
                    fName = lstData.get(posIndex).getFolderName();
                    // Qualified with Third_Fragment.this because the handler's posIndex parameter
                    // hides the field.
                    Third_Fragment.this.posIndex = posIndex;

                    if (Supporter.haveNetworkConnection(context)) {
                        // The link and folder name go to execute(); the list, adapter and
                        // RecyclerView are passed so the task can work on the shown data.
                        new DownloadTask(context, view, lstData, Third_Fragment.this.posIndex, fName, mAdapter, recyclerView,
                                context.getString(R.string.imagesSharedPreference_third), Supporter.UNLOCK_THIRD_PRODUCT_KEY).execute(lstData.get(posIndex).getLink(),
                                lstData.get(posIndex).getFolderName());
                    } else {
                        // Without a network nothing is downloaded; only a snackbar is shown.
                        Supporter.snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                fillListData();

                //check if all products are purchased then show share dialog, if not, then check 'third' product is purchased:
                if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                    // Share dialog only when the panel value equals View.GONE; a null or any other
                    // value gives the empty-stickers alert.
                    if (lstData.get(position).getDownloadPanel()!=null && lstData.get(position).getDownloadPanel() == View.GONE) {
                        SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                    } else {
                        SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                    }
                } else if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_THIRD_PRODUCT_KEY)) {
                    if (lstData.get(position).getDownloadPanel()!=null && lstData.get(position).getDownloadPanel() == View.GONE) {
                        SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                    } else {
                        SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                    }
                }
                // if no one is purchased then check if the sticker is pro then show the pro dialog, or the share/empty dialog:
                else {
                    // With no purchase, packs without a pro label follow the same panel check,
                    // while pro packs always get the pro alert.
                    if (lstData.get(position).getProLabel() == null) {
                        if (lstData.get(position).getDownloadPanel()!=null && lstData.get(position).getDownloadPanel() == View.GONE) {
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        } else {
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                    } else {
                        SweetDialogs.getInstance().proStickersSweetAlert(context, lstData.get(position));
                    }
                }
            }
        }));
    }
}
