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

import static com.ralnonix.emojimessenger.utilities.Supporter.UNLOCK_ALL_PRODUCT_KEY;
import static com.ralnonix.emojimessenger.utilities.Supporter.UNLOCK_FORTH_PRODUCT_KEY;
import static com.ralnonix.emojimessenger.utilities.Supporter.gotoEmojiActivity;
import static com.ralnonix.emojimessenger.utilities.Supporter.haveNetworkConnection;
import static com.ralnonix.emojimessenger.utilities.Supporter.saveToRecentActivity;
import static com.ralnonix.emojimessenger.utilities.Supporter.snackBarToast;

/**
 * Shows the categories listed in the fourth title and link arrays. Tapping a category opens it,
 * gates it behind a purchase or downloads it. Long-pressing one shows a dialog chosen by purchase
 * state.
 */
public class Forth_Fragment extends Fragment {

    View view;
    Context context;
    List<DataClass> lstData = new ArrayList<>();

    RecyclerView recyclerView;
    MainAdapter mAdapter;
    String fName;
    int posIndex;
    DataClass dataClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // The context comes from the container, and the click handlers cast it to Activity. The
        // host container must therefore carry an Activity context.
        context = container.getContext();

        // The list must be filled before the adapter is built, because the adapter is created over
        // whatever lstData holds at that moment.
        fillListData();
        initRecyclerViewAdapter();
        return view;
    }

    //func use to get categories data and set them to list as defined in DataClass.
    private void fillListData() {
        // These arrays feed only the first-run build. When a saved list exists, the stored JSON
        // wins and the arrays are ignored.
        String[] title = context.getResources().getStringArray(R.array.array_fourthTitles);
        String[] link = context.getResources().getStringArray(R.array.array_fourthLinks);

        // The stored list holds per-category state such as the folder, count, pro label and
        // download panel. Reading it first keeps that state across launches.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.imagesSharedPreference_forth));
        //If there is already a list of data (categories) stored in shared preferences then get this list from shared preferences
        if (json != null) {
            lstData = Supporter.fromJson(json);
        }
        //If there isn't a list of data (categories) stored in shared preferences then create new one based on arrays defined in resource file with its info
        else {
            // The product key and preference name are passed so the built list is tied to this
            // tab's purchase and storage key.
            lstData = DataClass.displayData(context, title, link, UNLOCK_FORTH_PRODUCT_KEY, context.getString(R.string.imagesSharedPreference_forth));
        }
    }

    //Init recycler view to handel category item view and click behaviour
    private void initRecyclerViewAdapter() {
        recyclerView =  view.findViewById(R.id.myRecyclerview);
        mAdapter = new MainAdapter(lstData, context);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Auto-measure lets the flow layout size rows from their chips, so items of uneven width
        // wrap across lines.
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);//this recycler view manager used to control items in recycler view and their layout
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        //we create on Click Listener For our recycle view category item
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context,
                recyclerView, new RecyclerItemClickListener.ClickListener() {
            // The list is reloaded from preferences first, so the existence and count checks below
            // see state saved by a finished download.
            @Override
            public void onItemClick(View view, int position) {
                //To update our data from shared preference when selected
                fillListData();
                //load ads if neither all categories nor this category is purchased
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_ALL_PRODUCT_KEY) &&
                        !InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_FORTH_PRODUCT_KEY)) {
                    // Ads are loaded only when neither the all-categories unlock nor this tab's
                    // unlock has been bought. The tapped item is passed so the ads manager is
                    // built for it.
                    dataClass = lstData.get(position);
                    AdsManager.getInstance(dataClass).loadAllAds((Activity) context);
                }
                //However check if file location is, on external storage of device
                String path_external = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                        + "/files/";
                // The category is looked for at external storage
                // /Android/data/<package>/files/<folderName>, the app's own external files folder.
                File check_external = new File(path_external + lstData.get(position).getFolderName());

                //There is two case when entering on categories data ,stickers data is already
                //downloaded or needed to be dowloaded from server ,to check for that case we check if
                //category folder is already in external storage or not.
                if (check_external.exists() && lstData.get(position).getCount() != null) {
                    //Check if category or sub category is locked for user or not
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_ALL_PRODUCT_KEY)) {
                        // A folder alone does not count as downloaded. The count must also be set,
                        // otherwise the item goes back through the download branch.
                        if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_FORTH_PRODUCT_KEY)) {
                            // A non-null pro label marks a paid category. Without either unlock it
                            // opens the purchase dialog instead of the stickers.
                            if (lstData.get(position).getProLabel() != null) {
                                AwesomeDialogs.getInstance().inappAwesomeDialog(context, lstData.get(position), context.getString(R.string.forthTitle), view, UNLOCK_FORTH_PRODUCT_KEY);
                            } else {//If Category is free then we start viewing stickers
                                // For free items the list is rebuilt from the downloaded folder
                                // before navigating, so the item passed on carries the refreshed
                                // data for this position.
                                lstData = DataClass.displayData(context, view, position, lstData.get(position).getFolderName(), context.getString(R.string.imagesSharedPreference_forth),UNLOCK_FORTH_PRODUCT_KEY);
                                gotoEmojiActivity(context, lstData.get(position));
                                saveToRecentActivity(context, lstData.get(position));
                            }
                        } else {
                            // Either purchase skips the pro-label check, so paid categories open
                            // directly.
                            gotoEmojiActivity(context, lstData.get(position));
                            saveToRecentActivity(context, lstData.get(position));
                        }
                    } else {
                        gotoEmojiActivity(context, lstData.get(position));
                        saveToRecentActivity(context, lstData.get(position));
                    }
                } else {//if file not exist in external storage then we need to download it
                    // The folder name and position are kept in fields for the download task, which
                    // is handed the list, adapter and view so it can update the tapped item.
                    fName = lstData.get(position).getFolderName();
                    posIndex = position;

                    if (haveNetworkConnection(context)) {
                        // The link and folder name are passed as the task arguments, with the
                        // source URL first and the destination folder second.
                        new DownloadTask(context, view, lstData, posIndex, fName, mAdapter, recyclerView,context.getString(R.string.imagesSharedPreference_forth),UNLOCK_FORTH_PRODUCT_KEY).execute(lstData.get(position).getLink(), lstData.get(position).getFolderName());

                    } else {
                        // Nothing is downloaded offline, and the tap only shows a message.
                        snackBarToast(view, context.getString(R.string.noInternetConnection));
                    }
                }
            }

            // Long-press also reloads the saved list first, so the download panel value reflects
            // any completed download.
            @Override
            public void onItemLongClick(View view, int position) {
                //here we check for paid user to edit options for our categories
                //check first if all stickers and its categories are paid for
                fillListData();
                // A download panel value of exactly View.GONE offers the add and share dialog.
                // Null or any other value shows the empty-stickers alert.
                if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_ALL_PRODUCT_KEY)) {
                    //check  if it's single category purchased
                    if (!InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, UNLOCK_FORTH_PRODUCT_KEY)) {
                        //if it's free category
                        if (lstData.get(position).getProLabel() == null) {
                            //if it's free category and its download panel value is View.GONE
                            if (lstData.get(position).getDownloadPanel() != null && lstData.get(position).getDownloadPanel() == View.GONE) {
                                SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                            }
                            //otherwise show the empty stickers alert
                            else {
                                SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                            }
                        }
                        //if it's paid category
                        else {
                            // Paid categories without a purchase always get the pro alert,
                            // whatever their download panel value.
                            SweetDialogs.getInstance().proStickersSweetAlert(context, lstData.get(position));
                        }
                    }//if this category is purchased
                    else {
                        //if paid user unlocked category and its download panel value is View.GONE
                        if (lstData.get(position).getDownloadPanel() != null && lstData.get(position).getDownloadPanel() == View.GONE) {
                            SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
                        }
                        //otherwise show the empty stickers alert
                        else {
                            SweetDialogs.getInstance().emptyStickersSweetAlert(context, lstData.get(position));
                        }
                    }
                }
                //if paid user unlocked all categories
                else {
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
