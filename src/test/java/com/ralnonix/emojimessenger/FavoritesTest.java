/*
 * Robolectric tests of favorites: adding a sticker once from EmojiActivity, sharing and saving it
 * after the storage permission is granted, deleting favorite stickers and packs one at a time and
 * then all at once, and opening a favorite pack as recent. State is seeded and read through
 * Ui.store and Ui.stored under the same preference keys the app uses.
 */
package com.ralnonix.emojimessenger;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.activities.FavoriteActivity;
import com.ralnonix.emojimessenger.activities.FavoritePackActivity;
import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.utilities.DataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.ralnonix.emojimessenger.Ui.app;
import static com.ralnonix.emojimessenger.Ui.click;
import static com.ralnonix.emojimessenger.Ui.dialog;
import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.longPress;
import static com.ralnonix.emojimessenger.Ui.nextStarted;
import static com.ralnonix.emojimessenger.Ui.store;
import static com.ralnonix.emojimessenger.Ui.stored;
import static com.ralnonix.emojimessenger.Ui.tap;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The double space between smiley_2 and smiley_3 must not add an empty sticker, and the screen
     * still shows six.
     */
    private static EmojiActivity openSmileys() {
        Intent intent = new Intent(app(), EmojiActivity.class)
                .putExtra("stickerList", "smiley_1 smiley_2  smiley_3 smiley_4 smiley_5 smiley_6")
                .putExtra("emojiTitle", "Smileys");
        return Ui.start(EmojiActivity.class, intent);
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.myRecyclerview);
    }

    @Test
    public void stickerAddedToFavoritesOnceAndListedInFavorites() {
        EmojiActivity emoji = openSmileys();
        assertEquals(6, list(emoji).getAdapter().getItemCount());

        tap(list(emoji), 2);
        // Adding index 2 stores its drawable id, R.drawable.smiley_3, as the only favorite.
        dialog().findViewById(R.id.addfavoritesLayout).performClick();
        List<DataClass> favorites = stored(R.string.sharedPrefferenceFavImages);
        assertEquals(1, favorites.size());
        assertEquals(Integer.valueOf(R.drawable.smiley_3), favorites.get(0).getImgPath());
        assertEquals(emoji.getString(R.string.addedToFavorites), ((SweetAlertDialog) dialog()).getTitleText());

        // Adding the same sticker a second time only toasts that it is already there, and the
        // stored count stays 1.
        tap(list(emoji), 2);
        dialog().findViewById(R.id.addfavoritesLayout).performClick();
        assertEquals(emoji.getString(R.string.favAlreadyAdded), toast());
        assertEquals(1, stored(R.string.sharedPrefferenceFavImages).size());

        // The menu item starts FavoriteActivity, and the test then starts that screen itself from
        // the captured intent.
        emoji.onOptionsItemSelected(new RoboMenuItem(R.id.favoritePage));
        FavoriteActivity favoriteScreen = Ui.start(FavoriteActivity.class, nextStarted(emoji));
        assertEquals(1, list(favoriteScreen).getAdapter().getItemCount());
    }

    @Test
    public void stickerSharedAndSavedToTheGalleryOncePermitted() {
        EmojiActivity emoji = openSmileys();
        tap(list(emoji), 0);
        // Without the permission, saving only requests WRITE_EXTERNAL_STORAGE. The start this
        // attempt records is then taken off so that later nextStarted calls see the share.
        dialog().findViewById(R.id.savegalleryLayout).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(emoji).getLastRequestedPermission().requestedPermissions[0]);
        nextStarted(emoji);

        // Once the permission is granted, share sends a PNG with a non-null stream inside the
        // chooser, and save ends in the saved-to-gallery dialog.
        shadowOf(emoji.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list(emoji), 0);
        dialog().findViewById(R.id.shareLayout).performClick();
        Intent share = nextStarted(emoji).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        tap(list(emoji), 0);
        dialog().findViewById(R.id.savegalleryLayout).performClick();
        assertEquals(emoji.getString(R.string.savedToGallery), ((SweetAlertDialog) dialog()).getTitleText());
    }

    @Test
    public void favoriteStickersDeletedOneThenAllThenNothingLeft() {
        // Two favorites are seeded directly so the screen starts with known content.
        store(R.string.sharedPrefferenceFavImages, new ArrayList<>(Arrays.asList(
                new DataClass(R.drawable.smiley_1), new DataClass(R.drawable.animal_1))));
        FavoriteActivity favorites = Ui.start(FavoriteActivity.class, null);
        assertEquals(2, list(favorites).getAdapter().getItemCount());

        tap(list(favorites), 0);
        dialog().findViewById(R.id.deleteLayout).performClick();
        // Deleting index 0 removes smiley_1 and leaves animal_1 first in storage and alone on
        // screen.
        click(favorites.getString(R.string.yesDeleteIt));
        assertEquals(Integer.valueOf(R.drawable.animal_1), stored(R.string.sharedPrefferenceFavImages).get(0).getImgPath());
        assertEquals(1, list(favorites).getAdapter().getItemCount());

        // Delete-all empties storage, and a second delete-all on the empty list only toasts that
        // there is no item.
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFav));
        click(favorites.getString(R.string.yesDeleteAll));
        assertEquals(0, stored(R.string.sharedPrefferenceFavImages).size());
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFav));
        assertEquals(favorites.getString(R.string.noItem), toast());

        // The home item goes back to MainActivity.
        favorites.onOptionsItemSelected(new RoboMenuItem(R.id.homePage));
        assertEquals(MainActivity.class.getName(), nextStarted(favorites).getComponent().getClassName());
    }

    @Test
    public void favoritePackOpensAsRecentThenIsDeletedOneThenAll() {
        // The favorite-pack list is built from the app's own pack resources, which gives two packs
        // with Animals at index 1.
        String[] folders = app().getResources().getStringArray(R.array.stickers_FolderNames);
        store(R.string.favoritePackSharedPrefference,
                DataClass.displayData(app(), app().getString(R.string.stickers_FileNames), folders));
        FavoritePackActivity packs = Ui.start(FavoritePackActivity.class, null);
        assertEquals(2, list(packs).getAdapter().getItemCount());

        // Tapping a favorite pack opens it in EmojiActivity and also records it as recent.
        tap(list(packs), 1);
        Intent opened = nextStarted(packs);
        assertEquals(EmojiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Animals", opened.getStringExtra("emojiTitle"));
        assertEquals("Animals", stored(R.string.recentSharedPrefference).get(0).getFolderName());

        // Long press deletes the pack at index 0, which leaves Animals first.
        longPress(list(packs), 0);
        click(packs.getString(R.string.yesDeleteIt));
        assertEquals("Animals", stored(R.string.favoritePackSharedPrefference).get(0).getFolderName());
        // Pending main-looper work runs before delete-all is used.
        idle();
        packs.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFav));
        click(packs.getString(R.string.yesDeleteAll));
        assertEquals(0, stored(R.string.favoritePackSharedPrefference).size());
        packs.onOptionsItemSelected(new RoboMenuItem(R.id.deleteFav));
        assertEquals(packs.getString(R.string.noItem), toast());
    }
}
