/*
 * Shows one emoji or sticker set as a flowing grid, and opens a popup on any item to share it,
 * save it or add it to the stored favorites. onCreate builds the list from the launching intent in
 * one of two modes and hands it to an EmojiAdapter. Taps go through RecyclerItemClickListener to
 * showMyDialogPopup. onResume reloads lstFav from shared preferences, so the popup's favorite
 * button always works on the latest stored list. Every lifecycle step is mirrored on the GoogleAds
 * singleton, and on destroy billing is released as well.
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

public class EmojiActivity extends AppCompatActivity {
    View view;
    Context context;
    /**
     * Favorites as stored in shared preferences. It is filled in onResume, which runs before any
     * popup can be opened, and is re-serialized in full each time an item is added.
     */
    List<DataClass> lstFav;
    RecyclerView recyclerView;
    /**
     * Stays false unless the intent uses the "myEmojiList" mode and carries a true "isPro" extra.
     * When true, the popup refuses to add favorites.
     */
    Boolean isPro = false;
    /**
     * Holds the item most recently opened in the popup.
     */
    DataClass dataClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_others);
        context = EmojiActivity.this;

        // The root view of the whole window is passed to showBannerGoogle, which places the banner
        // inside it.
        view = getWindow().getDecorView().getRootView();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Toolbar back navigation shows an interstitial before finishing, the same as the hardware
        // back button in onBackPressed.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAds.getInstance().showInterstitialAd(EmojiActivity.this);
                finish();
            }
        });

        Intent myIntent = getIntent();
        String title = myIntent.getStringExtra("emojiTitle");
        setTitle(title);

        List<DataClass> mylist = new ArrayList<>();

        // The launching intent must carry extras, and getExtras() is dereferenced directly. The
        // "stickerList" key selects built-in drawables, and its absence selects the "myEmojiList"
        // mode.
        boolean isDefaultStickers = myIntent.getExtras().containsKey("stickerList");
        if (isDefaultStickers) {
            String stickerList = myIntent.getStringExtra("stickerList");
            // The string is a space-separated list of drawable names. Double spaces produce empty
            // tokens (for example "a  b" splits to "a", "", "b"), which removeEmptyEntries filters
            // out before lookup.
            String[] myFavs = stickerList.split(" ");
            myFavs = Supporter.removeEmptyEntries(myFavs);

            for (int i = 0; i < myFavs.length; i++) {

                // Resolves each name to a drawable resource id at runtime. getIdentifier returns 0
                // for a name with no matching drawable, and that 0 is still added to the list.
                int resID = context.getResources().getIdentifier(myFavs[i], "drawable", context.getPackageName());
                mylist.add(new DataClass(resID));
            }

        } else {
            // Each string becomes a DataClass built from the string constructor; the popup later
            // displays it through Uri.parse.
            ArrayList<String> fromMyEmojis = myIntent.getStringArrayListExtra("myEmojiList");

            isPro = myIntent.getBooleanExtra("isPro", false);

            for (int i = 0; i < fromMyEmojis.size(); i++) {
                mylist.add(new DataClass(fromMyEmojis.get(i)));
            }
        }

        initRecyclerViewAdapter(mylist);
        GoogleAds.getInstance().showBannerGoogle(this, view);
        // The interstitial is loaded here so that the later showInterstitialAd calls from
        // navigation and back presses have an ad to use.
        GoogleAds.getInstance().loadInterstitialAd(EmojiActivity.this);

    }

    @Override
    public void onBackPressed() {
        // The ad is requested before super.onBackPressed(), while the activity is still running.
        GoogleAds.getInstance().showInterstitialAd(EmojiActivity.this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.emoji_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();


        // Only the favorites entry is handled here; every other item falls through to the default
        // handling.
        switch (menuItemId) {
            case R.id.favoritePage:
                Intent favIntent = new Intent(context, FavoriteActivity.class);
                startActivity(favIntent);
                return true;


        }
        return super.onOptionsItemSelected(item);
    }


    private void initRecyclerViewAdapter(final List<DataClass> lstData) {
        recyclerView = findViewById(R.id.myRecyclerview);
        EmojiAdapter myAdapter = new EmojiAdapter(lstData);
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);

        // A click and a long click do the same thing: a counted interstitial, then the popup for
        // the item at that adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoogleAds.getInstance().showInterstitialAdWithCounter(EmojiActivity.this);
                showMyDialogPopup(lstData.get(position));

            }

            @Override
            public void onItemLongClick(View view, int position) {
                GoogleAds.getInstance().showInterstitialAdWithCounter(EmojiActivity.this);
                showMyDialogPopup(lstData.get(position));
            }
        }));

    }


    /**
     * Builds a fresh dialog on each call. The listeners capture selectedImage and imageView, so
     * share and save act on the image the popup is currently displaying.
     */
    private void showMyDialogPopup(final DataClass selectedImage) {
        dataClass = selectedImage;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EmojiActivity.this);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog dialog = alertDialogBuilder.create();

        View views
                = getLayoutInflater()
                .inflate(
                        R.layout.popup_layout,
                        null);

        dialog.setView(views);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initViews
        GoogleAds.getInstance().showBannerGoogle((Activity) views.getContext(), views);
        final ImageView imageView = views.findViewById(R.id.imageID);
        LinearLayout shareLayout = views.findViewById(R.id.shareLayout);
        LinearLayout saveLayout = views.findViewById(R.id.savegalleryLayout);
        LinearLayout addFavoriteLayout = views.findViewById(R.id.addfavoritesLayout);

        // Items with a resource id are shown from resources; otherwise mainImage is parsed as a
        // URI. This is the same split that the intent modes in onCreate produce.
        if (selectedImage.getImgPath() != null) {
            imageView.setImageResource(selectedImage.getImgPath());
        } else {
            imageView.setImageURI(Uri.parse(selectedImage.getMainImage()));
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 (M) onward, storage access needs a runtime check. If the permission
                // is missing, this tap only requests it and does not share; older versions share
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(EmojiActivity.this)) {
                        Supporter.shareStickerWB(context, imageView);
                    } else {
                        Supporter.requestPermission(EmojiActivity.this);

                    }
                } else {
                    Supporter.shareStickerWB(context, imageView);
                }
            }
        });


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same permission gate as share: without permission, the tap only requests it and
                // nothing is saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(EmojiActivity.this)) {
                        Supporter.saveStickerWB(context, imageView);

                    } else {
                        Supporter.requestPermission(EmojiActivity.this);

                    }
                } else {
                    Supporter.saveStickerWB(context, imageView);
                }
            }
        });

        addFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPro) {
                    Supporter.showToast(context, context.getString(R.string.youmustPurchase));
                } else {
                    boolean isAlreadyAdded = false;
                    // Scans every favorite. Resource items are compared by the hashCode of their
                    // id, and URI items by the hashCode of their mainImage string. A resource item
                    // never matches a URI item, because one side is null.
                    for (DataClass i : lstFav) {
                        if (selectedImage.getImgPath() != null) {
                            if (i.getImgPath() != null) {
                                if (i.getImgPath().hashCode() == selectedImage.getImgPath().hashCode()) {
                                    isAlreadyAdded = true;
                                }
                            }
                        } else {
                            if (selectedImage.getMainImage() != null && i.getMainImage() != null) {
                                if (i.getMainImage().hashCode() == selectedImage.getMainImage().hashCode()) {
                                    isAlreadyAdded = true;
                                }
                            }
                        }
                    }

                    if (isAlreadyAdded) {
                        Supporter.showToast(context, getString(R.string.favAlreadyAdded));
                    } else {
                        // Appends to the in-memory list, then writes the whole list back as JSON
                        // under the favorites key. FavoriteActivity reads that same key.
                        lstFav.add(selectedImage);

                        String json = Supporter.toJson(context, lstFav);
                        Supporter.saveToSharedPreference(context, json, context.getString(R.string.sharedPrefferenceFavImages));
                        SweetDialogs.getInstance().addedToFavSweetAlert(context, selectedImage);
                    }
                }
            }
        });

        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.sharedPrefferenceFavImages));
        if (json != null) {
            // Reloaded on every resume, so additions or deletions made in FavoriteActivity are
            // seen when the user returns here.
            lstFav = Supporter.fromJson(json);
        } else {
            lstFav = new ArrayList<>();
        }


        GoogleAds.getInstance().resumeAds(EmojiActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoogleAds.getInstance().pauseAds(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Billing teardown runs here as well as in the other activities, so it happens whichever
        // screen is destroyed.
        InAppPurchase.getInstance().destroyBilling();
        GoogleAds.getInstance().destoryAds(this);
    }
}
