/*
 * Robolectric tests of the main screen: nine tabs opening on Stickers Plus with a banner, the
 * drawer's items, the screen-size toast on a toolbar long press, and the back-press rules for the
 * drawer and for leaving.
 */
package com.ralnonix.emojimessenger;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralnonix.emojimessenger.activities.FavoriteActivity;
import com.ralnonix.emojimessenger.activities.FavoritePackActivity;
import com.ralnonix.emojimessenger.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static com.ralnonix.emojimessenger.Ui.app;
import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.nextStarted;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsNineTabsOnStickersPlusWithBanner() {
        // Tab 0 is Recent and tab 1, Stickers Plus, is selected with the pager on the same page.
        // The last tab, index 8, is the seventh category.
        MainActivity main = Ui.start(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(9, tabs.getTabCount());
        assertEquals("Recent", tabs.getTabAt(0).getText());
        assertEquals("Stickers Plus", tabs.getTabAt(1).getText());
        assertEquals(main.getString(R.string.seventhTitle), tabs.getTabAt(8).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void drawerItemsOpenScreensShareAndContact() {
        MainActivity main = Ui.start(MainActivity.class, null);
        NavigationView drawer = main.findViewById(R.id.navigationView);

        // Each drawer item is fired through the menu, as a tap would fire it.
        drawer.getMenu().performIdentifierAction(R.id.favoritepage, 0);
        assertEquals(FavoriteActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.favoritepackpage, 0);
        assertEquals(FavoritePackActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // sharing asks for the storage permission first
        drawer.getMenu().performIdentifierAction(R.id.shareapp, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The first share attempt only requests the permission, and the start it records is taken
        // off before the permission is granted.
        nextStarted(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        drawer.getMenu().performIdentifierAction(R.id.shareapp, 0);
        // Sharing the app sends the icon stream and a text naming the package, both inside the
        // chooser's EXTRA_INTENT.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getPackageName()));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // More apps starts a view intent and developer support starts a chooser around a mailto
        // intent; rate us is only run to an idle looper, with no assertion.
        drawer.getMenu().performIdentifierAction(R.id.moreapp, 0);
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        drawer.getMenu().performIdentifierAction(R.id.devsupport, 0);
        Intent mail = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        drawer.getMenu().performIdentifierAction(R.id.rateus, 0);
        idle();

        // An unknown item id such as 12345 falls through to the something-wrong toast.
        main.onNavigationItemSelected(new RoboMenuItem(12345));
        assertEquals(main.getString(R.string.somethingWrong), toast());
    }

    @Test
    public void toolbarLongPressToastsTheScreenSize() {
        MainActivity main = Ui.start(MainActivity.class, null);
        ((Toolbar) main.findViewById(R.id.toolbar)).performLongClick();
        // The toast is also the assertion message, so a failure shows it. The pattern needs
        // digits, a dot and digits, which is the two-decimal form myScreenSize gives.
        assertTrue(toast(), toast().matches("Screen Size : \\d+\\.\\d+ inch"));
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnTwoPressesWithinThreeSeconds() {
        MainActivity main = Ui.start(MainActivity.class, null);
        DrawerLayout drawer = main.findViewById(R.id.drawarlayoutMain);
        View navigation = main.findViewById(R.id.navigationView);
        drawer.openDrawer(navigation, false);
        assertTrue(drawer.isDrawerOpen(navigation));
        main.onBackPressed();
        // the press only closes the drawer (its animation does not run here)
        assertEquals(null, toast());
        assertFalse(main.isFinishing());
        // The drawer is closed without animation so that the next press reaches the exit logic.
        drawer.closeDrawer(navigation, false);

        main.onBackPressed();
        // The first press with the drawer closed only toasts to press again.
        assertEquals(main.getString(R.string.pressBack), toast());
        assertFalse(main.isFinishing());
        // The 31 idle calls let the window opened by the first press lapse, so the next press
        // starts over and does not finish.
        for (int i = 0; i < 31; i++) {
            idle();
        }
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press right away, inside the window, finishes the activity.
        idle();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
