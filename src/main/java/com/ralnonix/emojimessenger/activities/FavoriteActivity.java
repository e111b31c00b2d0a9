/*
 * Lists the favorite stickers that EmojiActivity stored under the shared favorites preference key,
 * and lets the user share, save or delete them. The list is read once in onCreate and shared by
 * the adapter, the menu and the popup, all of which pass the same lstData and mAdapter on to
 * SweetDialogs for deletion. Each item opens a popup that shows it from either its resource id or
 * its URI. Ad calls follow the activity lifecycle, and billing is released on destroy.
 */
package com.ralnonix.emojimessenger.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.EmojiAdapter;
import com.ralnonix.emojimessenger.ads.GoogleAds;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Supporter;
import com.ralnonix.emojimessenger.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    Context context;
    View v;
    RecyclerView recyclerView;
    /**
     * Read only in onCreate, so changes written to preferences while this screen is in the back
     * stack do not appear until it is recreated. An empty list is used when nothing is stored yet.
     */
    List<DataClass> lstData;
    /**
     * Kept as a field so the delete-all menu action and the popup's delete button can hand the
     * same adapter to SweetDialogs.
     */
    EmojiAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_others);
        this.context = FavoriteActivity.this;

        setTitle(getString(R.string.myFavoritesTitle));

        v = getWindow().getDecorView().getRootView();

        //Toolbar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The navigation arrow shows an interstitial and then finishes, matching onBackPressed.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAds.getInstance().showInterstitialAd(FavoriteActivity.this);
                finish();
            }
        });

        // Uses the same key that EmojiActivity writes to when a favorite is added. A null result
        // means nothing has been saved yet.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.sharedPrefferenceFavImages));

        if (json != null) {
            lstData = Supporter.fromJson(json);

        } else {
            lstData = new ArrayList<>();
        }


        initRecyclerViewAdapter();
        GoogleAds.getInstance().showBannerGoogle(this, v);
        GoogleAds.getInstance().loadInterstitialAd(FavoriteActivity.this);

    }

    @Override
    public void onBackPressed() {
        GoogleAds.getInstance().showInterstitialAd(FavoriteActivity.this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fav_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();


        switch (menuItemId) {
            // Home starts MainActivity on top of this screen; this activity is not finished.
            case R.id.homePage:
                Intent emojiIntent = new Intent(context, MainActivity.class);
                startActivity(emojiIntent);

                return true;

            case R.id.deleteFav:
                // Delete-all opens a confirmation only when there is something to delete. With an
                // empty list, only the noItem toast appears.
                if (lstData.size() > 0) {


                    // The list and adapter are passed together so the dialog works on the same
                    // objects this screen displays.
                    SweetDialogs.getInstance().deleteAllStickersSweetDialog(context, lstData, mAdapter);
                } else {
                    Supporter.showToast(context, context.getString(R.string.noItem));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initRecyclerViewAdapter() {

        recyclerView = findViewById(R.id.myRecyclerview);
        mAdapter = new EmojiAdapter(lstData);
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // A click and a long click behave the same way. The position indexes into lstData, which
        // is the list the adapter was built from.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoogleAds.getInstance().showInterstitialAdWithCounter(FavoriteActivity.this);
                showMyDialogPopup(lstData.get(position), position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                GoogleAds.getInstance().showInterstitialAdWithCounter(FavoriteActivity.this);
                showMyDialogPopup(lstData.get(position), position);
            }
        }));

    }


    /**
     * The position is captured at the moment the popup opens, and the delete button later passes
     * this index on.
     */
    private void showMyDialogPopup(DataClass dc, int position) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog dialog = alertDialogBuilder.create();


        // Uses the favorites popup layout, which has a delete button in place of EmojiActivity's
        // add-to-favorites button.
        View views
                = getLayoutInflater()
                .inflate(
                        R.layout.fav_popup_layout,
                        null);
        dialog.setView(views);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        //Popup

        GoogleAds.getInstance().showBannerGoogle((Activity) views.getContext(), views);
        final ImageView imageView = views.findViewById(R.id.imageID);
        LinearLayout shareLayout = views.findViewById(R.id.shareLayout);
        LinearLayout saveLayout = views.findViewById(R.id.savegalleryLayout);
        LinearLayout deleteLayout = views.findViewById(R.id.deleteLayout);

        // A resource id takes precedence; otherwise mainImage is parsed as a URI, the same rule
        // EmojiActivity applies.
        if (dc.getImgPath() != null) {
            imageView.setImageResource(dc.getImgPath());
        } else {
            imageView.setImageURI(Uri.parse(dc.getMainImage()));
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above, a missing permission makes this tap only request it, and
                // the share is not performed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(FavoriteActivity.this)) {
                        Supporter.shareStickerWB(context, imageView);
                    } else {
                        Supporter.requestPermission(FavoriteActivity.this);

                    }
                } else {
                    Supporter.shareStickerWB(context, imageView);
                }
            }
        });


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate for saving: without permission, the tap only triggers the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(FavoriteActivity.this)) {
                        Supporter.saveStickerWB(context, imageView);

                    } else {
                        Supporter.requestPermission(FavoriteActivity.this);

                    }
                } else {
                    Supporter.saveStickerWB(context, imageView);
                }
            }
        });


        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the list, RecyclerView, adapter and this dialog together with the
                // captured position, so one call can act on the data, the view and the popup.
                SweetDialogs.getInstance().deleteWithSweetDialog(position, context, lstData, recyclerView, mAdapter, dialog);

            }
        });




        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoogleAds.getInstance().pauseAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAds.getInstance().resumeAds(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends billing and tears down ads when this screen is destroyed, matching EmojiActivity.
        InAppPurchase.getInstance().destroyBilling();
        GoogleAds.getInstance().destoryAds(this);
    }
}
