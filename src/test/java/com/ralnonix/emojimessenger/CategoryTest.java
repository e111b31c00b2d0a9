/*
 * Robolectric tests of the first sticker category: downloading a pack from a local PackServer,
 * unpacking it and opening it, pro labels, the rewarded-ad path into a pro pack, long-press
 * favorites dialogs, and failed or offline downloads. Each test gets a fresh server and opens
 * MainActivity on the First_Fragment page, then reads stored pack lists back through Ui.stored.
 */
package com.ralnonix.emojimessenger;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.fragments.First_Fragment;
import com.ralnonix.emojimessenger.fragments.Second_Fragment;
import com.ralnonix.emojimessenger.utilities.Supporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.ralnonix.emojimessenger.Ui.app;
import static com.ralnonix.emojimessenger.Ui.click;
import static com.ralnonix.emojimessenger.Ui.dialog;
import static com.ralnonix.emojimessenger.Ui.longPress;
import static com.ralnonix.emojimessenger.Ui.nextStarted;
import static com.ralnonix.emojimessenger.Ui.page;
import static com.ralnonix.emojimessenger.Ui.stored;
import static com.ralnonix.emojimessenger.Ui.tap;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private PackServer server;
    private MainActivity main;
    private RecyclerView packs;

    @Before
    public void startServerAndFirstCategory() throws Exception {
        // A new server for each test keeps a failWith value set by one test from reaching the
        // next.
        server = new PackServer();
    }

    @After
    public void stopServer() {
        // A snackbar still showing would hold the next test's snackbar back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        server.close();
    }

    private void openFirstCategory() {
        main = Ui.start(MainActivity.class, null);
        // Page 2 holds the first category, after Recent at 0 and Stickers Plus at 1.
        packs = page(main, 2, First_Fragment.class);
    }

    private View row(int position) {
        // Returns only rows that are laid out; all three rows of the first category are.
        return packs.getLayoutManager().findViewByPosition(position);
    }

    private void download(int position) throws InterruptedException {
        tap(packs, position);
        // Downloads complete asynchronously, so the test waits until this row's stored entry gets
        // a sticker count; a null count means the pack is not downloaded.
        Ui.waitFor(() -> stored(R.string.imagesSharedPreference_first).get(position).getCount() != null);
    }

    @Test
    public void tapDownloadsAndUnpacksThePackThenOpensIt() throws Exception {
        openFirstCategory();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.downloadBtn).getVisibility());

        download(0);
        // The pack unpacks into the folder that ExternalStorage.getSDCacheDir builds for "Smiles".
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName() + "/files/Smiles");
        // Six unpacked files match the "Stickers : 6" count shown on the row.
        assertEquals(6, folder.list().length);
        assertEquals("Stickers : 6", ((TextView) row(0).findViewById(R.id.count)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.downloadBtn).getVisibility());

        tap(packs, 0);
        Intent opened = nextStarted(main);
        assertEquals(EmojiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, opened.getStringArrayListExtra("myEmojiList").size());
        // A free pack opens with isPro false.
        assertFalse(opened.getBooleanExtra("isPro", true));
        // Opening the pack also saved it as the most recent one.
        assertEquals("Smiles", stored(R.string.recentSharedPrefference).get(0).getFolderName());
    }

    @Test
    public void secondHalfIsProUntilTheCategoryOrEverythingIsBought() {
        openFirstCategory();
        // Row 1 is free and row 2 carries the pro label.
        assertEquals(View.GONE, row(1).findViewById(R.id.prolabel).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.prolabel).getVisibility());
        main.finish();

        // Clearing both stored lists makes the next opening build them again with the purchase
        // applied.
        Supporter.saveToSharedPreference(app(), null, app().getString(R.string.imagesSharedPreference_first));
        Supporter.saveToSharedPreference(app(), null, app().getString(R.string.imagesSharedPreference_second));
        Ui.buy(Supporter.UNLOCK_FIRST_PRODUCT_KEY);
        openFirstCategory();
        assertEquals(View.GONE, row(2).findViewById(R.id.prolabel).getVisibility());
        // Buying the first category leaves the second category's pro pack locked.
        RecyclerView second = page(main, 3, Second_Fragment.class);
        assertEquals(View.VISIBLE, second.getLayoutManager().findViewByPosition(2).findViewById(R.id.prolabel).getVisibility());
        main.finish();

        Supporter.saveToSharedPreference(app(), null, app().getString(R.string.imagesSharedPreference_second));
        // Unlock-all frees the second category too.
        Ui.buy(Supporter.UNLOCK_ALL_PRODUCT_KEY);
        openFirstCategory();
        second = page(main, 3, Second_Fragment.class);
        assertEquals(View.GONE, second.getLayoutManager().findViewByPosition(2).findViewById(R.id.prolabel).getVisibility());
    }

    @Test
    public void proPackOpensThroughTheRewardedAdWithFavoritesRefused() throws Exception {
        openFirstCategory();
        // The pro pack is downloaded first; tapping it then offers the rewarded ad, and choosing
        // to watch opens the pack.
        download(2);
        tap(packs, 2);
        click(main.getString(R.string.watchFullAd));
        Intent opened = nextStarted(main);
        assertEquals(EmojiActivity.class.getName(), opened.getComponent().getClassName());
        // Trying to add a favorite below must show the purchase toast and store nothing.
        assertTrue(opened.getBooleanExtra("isPro", false));

        EmojiActivity emoji = Ui.start(EmojiActivity.class, opened);
        tap(emoji.findViewById(R.id.myRecyclerview), 0);
        dialog().findViewById(R.id.addfavoritesLayout).performClick();
        assertEquals(main.getString(R.string.youmustPurchase), toast());
        assertEquals(0, stored(R.string.sharedPrefferenceFavImages).size());
    }

    @Test
    public void longPressTellsToDownloadOrToBuyFirstThenOffersAdding() throws Exception {
        openFirstCategory();
        // Before download, a free pack asks the user to download it and a pro pack asks the user
        // to buy it. After download, the free pack offers favorite or share.
        longPress(packs, 0);
        assertTrue(((SweetAlertDialog) dialog()).getTitleText().endsWith(main.getString(R.string.downloadToAddToFav)));
        longPress(packs, 2);
        assertTrue(((SweetAlertDialog) dialog()).getTitleText().endsWith(main.getString(R.string.purchaseToAddToFav)));

        download(0);
        longPress(packs, 0);
        assertEquals(main.getString(R.string.favOrShare), ((SweetAlertDialog) dialog()).getTitleText());
    }

    @Test
    public void failedDownloadLeavesThePackDownloadable() throws Exception {
        openFirstCategory();
        // A 500 from the server is reported with the same no-internet snackbar as being offline.
        server.failWith = 500;
        tap(packs, 0);
        Ui.waitFor(() -> main.getString(R.string.noInternetConnection).equals(Ui.snackbar(main)));
        // The failure stores no count, keeps all three rows, shows the download button again, and
        // leaves the latest dialog closed.
        assertNull(stored(R.string.imagesSharedPreference_first).get(0).getCount());
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.downloadBtn).getVisibility());
        assertFalse(dialog().isShowing());

        // Resetting failWith lets the same row download normally, so a failure does not lock the
        // pack.
        server.failWith = 0;
        download(0);
        assertEquals(View.GONE, row(0).findViewById(R.id.downloadBtn).getVisibility());
    }

    @Test
    public void offlineTapShowsTheSnackbarAndDownloadsNothing() {
        openFirstCategory();
        // The offline check fails before any download starts, so the snackbar is asserted at once
        // without waiting.
        Ui.offline();
        tap(packs, 0);
        assertEquals(main.getString(R.string.noInternetConnection), Ui.snackbar(main));
        assertNull(stored(R.string.imagesSharedPreference_first).get(0).getCount());
    }
}
