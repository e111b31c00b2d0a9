/*
 * Shows the favorite sticker packs stored under the pack preference key, and opens a pack on tap
 * or offers to delete it on long press. Packs are read once in onCreate into myFavList and
 * displayed through FavoriteAdapter; the same list and adapter are passed to SweetDialogs for
 * single and bulk deletion. Opening a pack either launches EmojiActivity directly in its built-in
 * sticker mode or delegates to Supporter. Either way, the pack is then recorded as recent.
 */
package com.ralnonix.emojimessenger.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.FavoriteAdapter;
import com.ralnonix.emojimessenger.ads.GoogleAds;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Supporter;
import com.ralnonix.emojimessenger.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FavoritePackActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate from preferences, or set to an empty list when nothing is stored.
     */
    List<DataClass> myFavList;
    View view;
    Context context;
    /**
     * A field so the delete-all menu action and the long-press delete both use the adapter
     * currently attached to the list.
     */
    FavoriteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        context = FavoritePackActivity.this;

        setTitle(getString(R.string.myFavPackTitle));

        view = getWindow().getDecorView().getRootView();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAds.getInstance().showInterstitialAd(FavoritePackActivity.this);
                finish();
            }
        });


        // Uses a different key from the single-favorite list that FavoriteActivity reads.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.favoritePackSharedPrefference));
        if (json != null) {
            myFavList = Supporter.fromJson(json);
        } else {
            myFavList = new ArrayList<>();
        }


        initRecyclerViewAdapter();
        GoogleAds.getInstance().showBannerGoogle(this, view);
        GoogleAds.getInstance().loadInterstitialAd(FavoritePackActivity.this);
    }

    @Override
    public void onBackPressed() {
        GoogleAds.getInstance().showInterstitialAd(FavoritePackActivity.this);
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
            case R.id.homePage:
                Intent emojiIntent = new Intent(context, MainActivity.class);
                startActivity(emojiIntent);

                return true;

            case R.id.deleteFav:
                // The confirmation opens only when packs exist; an empty list gives the noItem
                // toast instead.
                if (myFavList.size() > 0) {

                    SweetDialogs.getInstance().deleteAllFavPacksSweetDialog(context, myFavList, mAdapter);
                } else {
                    Supporter.showToast(context, context.getString(R.string.noItem));
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initRecyclerViewAdapter() {
        RecyclerView rv = findViewById(R.id.myRecyclerview);
        mAdapter = new FavoriteAdapter(myFavList, context);
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);

        rv.addOnItemTouchListener(new RecyclerItemClickListener(context, rv, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A non-null resource id marks a built-in pack. Its getTempImages value goes in as
                // "stickerList", which EmojiActivity splits on spaces into drawable names, and
                // getFolderName becomes that screen's title. Other packs are opened through
                // Supporter.gotoEmojiActivity.
                if (myFavList.get(position).getImgPath() != null) {

                    Intent myIntent = new Intent(context, EmojiActivity.class);
                    myIntent.putExtra("stickerList", myFavList.get(position).getTempImages());
                    myIntent.putExtra("emojiTitle", myFavList.get(position).getFolderName());
                    startActivity(myIntent);
                } else {
                    Supporter.gotoEmojiActivity(context, myFavList.get(position));
                }

                // Runs for both kinds of pack, right after the launch request, recording the
                // tapped pack as recent.
                Supporter.saveToRecentActivity(context, myFavList.get(position));

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press deletes instead of opening, unlike the sticker screens where a long
                // press matches a click.
                SweetDialogs.getInstance().deleteWithSweetDialog_FavPack(position, context, myFavList, mAdapter);

            }
        }));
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
        InAppPurchase.getInstance().destroyBilling();
        // Ads are torn down along with billing when this screen is destroyed, matching the other
        // activities.
        GoogleAds.getInstance().destoryAds(this);
    }
}
