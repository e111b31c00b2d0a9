/*
 * Builds the main screen: a toolbar that opens a navigation drawer, a ViewPager with nine tabs, a
 * rating prompt and a banner ad. It then routes options-menu and drawer choices to purchases,
 * other activities, sharing and rating. onCreate assigns the drawerLayout and navigationView
 * fields, and the click handlers and onBackPressed read them later. The exit flag is shared
 * between onBackPressed and a delayed Handler task, so leaving the screen takes two back presses
 * close together. Pause, resume and destroy are passed on to the GoogleAds and InAppPurchase
 * singletons so their state follows this activity's lifecycle.
 */
package com.ralnonix.emojimessenger.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.PagerAdapter;
import com.ralnonix.emojimessenger.ads.GoogleAds;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.ReviewInApp;
import com.ralnonix.emojimessenger.utilities.Supporter;

import hotchemi.android.rate.AppRate;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Context context;
    View view;
    /**
     * True during the three-second window after a first back press; a second press while it is set
     * finishes the activity.
     */
    private boolean exit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = MainActivity.this;
        // Stores this activity in the static Supporter.contextMain field, where it stays until
        // something overwrites it.
        Supporter.contextMain = this;
        // Root of the window's view hierarchy; it is handed to GoogleAds.showBannerGoogle at the
        // end of onCreate.
        view = getWindow().getDecorView().getRootView();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // API 21 (Lollipop) and later use the ReviewInApp singleton, which is initialised before
        // showRateApp is called. Older devices fall back to the AppRate library after
        // Supporter.initRateReview sets it up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ReviewInApp.getInstance().initReviewInapp(MainActivity.this);    //init Rate-review
            ReviewInApp.getInstance().showRateApp(MainActivity.this);
        } else {
            Supporter.initRateReview(context);
            AppRate.showRateDialogIfMeetsConditions(MainActivity.this);   //show rate-review
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The listener reads drawerLayout and navigationView, which are assigned further down in
        // onCreate. That works because a click can only arrive after onCreate has returned. Each
        // tap toggles the drawer open or closed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.closeDrawer(navigationView);
                } else if (!drawerLayout.isDrawerOpen(navigationView)) {
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });

        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // A long press on the toolbar shows the device's screen size in inches as a
                    // toast; returning true consumes the long press.
                    Double d = Supporter.myScreenSize(context);
                    Supporter.showToast(context, "Screen Size : " + d.toString() + " inch");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        //For navigation bar working...
        drawerLayout = findViewById(R.id.drawarlayoutMain);
        // Registering the toggle as a drawer listener lets it follow open and close events, and
        // syncState aligns its indicator with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        navigationView = findViewById(R.id.navigationView);
        // Taps on drawer items are sent to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);


        //For tab Layout...
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The PagerAdapter is built from tabLayout.getTabCount(), so the nine tabs added here set
        // the page count. Adding or removing a tab changes the count the adapter receives.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.recentTitle)));
        tabLayout.addTab(tabLayout.newTab().setText("Stickers Plus"));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.firstTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.secondTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.thirdTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.forthTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fifthTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sixthTitle)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.seventhTitle)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab through this listener, and the OnTabSelectedListener
        // below does the reverse, so tabs and pages stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Opens on index 1, the "Stickers Plus" tab, rather than the first tab.
        viewPager.setCurrentItem(1);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Mobile ads are initialised before the banner is requested.
        GoogleAds.getInstance().initMobileAds(MainActivity.this);
        GoogleAds.getInstance().showBannerGoogle(MainActivity.this, view);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to mark the selection consumed; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.unlockall:
                InAppPurchase.getInstance().purchaseProduct(MainActivity.this, Supporter.UNLOCK_ALL_PRODUCT_KEY);
                return true;
            case R.id.removeads:
                InAppPurchase.getInstance().purchaseProduct(MainActivity.this, Supporter.REMOVE_ADS_PRODUCT_KEY);
                return true;
            case R.id.favoritepackpage:
                startActivity(new Intent(MainActivity.this, FavoritePackActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Flips the item's checked state on every tap and closes the drawer before acting on the
        // choice.
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }

        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.unlockall:
                InAppPurchase.getInstance().purchaseProduct(MainActivity.this, Supporter.UNLOCK_ALL_PRODUCT_KEY);
                return true;
            case R.id.removeads:
                InAppPurchase.getInstance().purchaseProduct(MainActivity.this, Supporter.REMOVE_ADS_PRODUCT_KEY);
                return true;
            case R.id.favoritepage:
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                return true;
            case R.id.favoritepackpage:
                startActivity(new Intent(MainActivity.this, FavoritePackActivity.class));
                return true;
            case R.id.shareapp:
                // From API 23 (Marshmallow) on, sharing runs only after Supporter.checkPermission
                // passes; otherwise a permission request is made and nothing is shared on this
                // tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Supporter.checkPermission(MainActivity.this)) {
                        Supporter.shareMyAppWithIcon(context);
                    } else {
                        Supporter.requestPermission(MainActivity.this);
                    }
                } else {
                    Supporter.shareMyAppWithIcon(context);
                }
                return true;
            case R.id.moreapp:
                Supporter.moreApps();
                return true;
            case R.id.rateus:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ReviewInApp.getInstance().showRateApp(MainActivity.this);
                } else {
                    AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
                }
                return true;
            case R.id.devsupport:
                Supporter.developerSupport();
                return true;
            // Unrecognised ids show the somethingWrong toast but still return true, so the
            // selection counts as handled.
            default:
                Supporter.showToast(context, context.getString(R.string.somethingWrong));
                return true;
        }
    }




    @Override
    public void onBackPressed() {
        // An open drawer takes priority: back closes it and never counts toward exiting.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            if (exit) {
                finish(); // finish activity
            } else {
                Supporter.showToast(context, getString(R.string.pressBack));
                exit = true;
                // Clears the flag after 3 * 1000 ms. For example, presses at t=0 s and t=2 s
                // finish the activity, while presses at t=0 s and t=4 s only show the toast twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);

            }
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        GoogleAds.getInstance().pauseAds(MainActivity.this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        GoogleAds.getInstance().resumeAds(MainActivity.this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing and ad work held by the InAppPurchase and GoogleAds singletons when
        // this activity is destroyed.
        InAppPurchase.getInstance().destroyBilling();
        GoogleAds.getInstance().destoryAds(MainActivity.this);
    }
}
