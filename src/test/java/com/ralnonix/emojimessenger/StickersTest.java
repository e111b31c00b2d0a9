/*
 * Drives MainActivity's sticker-pack page through taps and long presses. Opening a built-in pack
 * starts EmojiActivity and records the pack as recent. A long press adds a pack to favourites only
 * once. The recent page lists packs with the latest opened first and opens them. Stored lists are
 * read back from shared preferences through Ui.stored.
 */
package com.ralnonix.emojimessenger;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.fragments.Recent_Fragment;
import com.ralnonix.emojimessenger.fragments.Stickers_Fragment;
import com.ralnonix.emojimessenger.utilities.DataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.ralnonix.emojimessenger.Ui.click;
import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.longPress;
import static com.ralnonix.emojimessenger.Ui.nextStarted;
import static com.ralnonix.emojimessenger.Ui.page;
import static com.ralnonix.emojimessenger.Ui.stored;
import static com.ralnonix.emojimessenger.Ui.tap;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    @Test
    public void tapOnABuiltInPackOpensItsStickersAndRecordsItAsRecent() {
        MainActivity main = Ui.start(MainActivity.class, null);
        // Page 1 holds the two built-in packs; the assertions below rely on Smileys at position 0
        // and Animals at 1.
        RecyclerView packs = page(main, 1, Stickers_Fragment.class);
        assertEquals(2, packs.getAdapter().getItemCount());

        tap(packs, 0);
        Intent opened = nextStarted(main);
        assertEquals(EmojiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Smileys", opened.getStringExtra("emojiTitle"));
        // The tap itself writes the recent entry; Robolectric only records the started intent and
        // runs no EmojiActivity code here.
        assertEquals("Smileys", stored(R.string.recentSharedPrefference).get(0).getFolderName());

        EmojiActivity emoji = Ui.start(EmojiActivity.class, opened);
        // Starting the recorded intent shows that pack's stickers, six for Smileys.
        assertEquals(6, ((RecyclerView) emoji.findViewById(R.id.myRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void longPressAddsThePackToFavoritePacksOnce() {
        MainActivity main = Ui.start(MainActivity.class, null);
        RecyclerView packs = page(main, 1, Stickers_Fragment.class);

        // A long press opens a dialog, and click looks for the add-to-favourites text in the
        // latest dialog.
        longPress(packs, 1);
        click(main.getString(R.string.addToFav));
        List<DataClass> favorites = stored(R.string.favoritePackSharedPrefference);
        assertEquals(1, favorites.size());
        assertEquals("Animals", favorites.get(0).getFolderName());

        // Repeating the steps must be refused with a toast and leave a single stored entry.
        longPress(packs, 1);
        click(main.getString(R.string.addToFav));
        assertEquals(main.getString(R.string.favPackAlreadyAdded), toast());
        assertEquals(1, stored(R.string.favoritePackSharedPrefference).size());
    }

    @Test
    public void recentTabShowsTheLastOpenedPackFirstAndOpensIt() {
        // The controller is kept for the pause and resume run after the taps and before the recent
        // page is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        RecyclerView packs = page(main, 1, Stickers_Fragment.class);
        // Smileys, Animals, then Smileys again must give two entries with Smileys first: reopening
        // a pack moves it to the front instead of adding a copy.
        tap(packs, 0);
        tap(packs, 1);
        tap(packs, 0);
        controller.pause().resume();
        idle();

        RecyclerView recent = page(main, 0, Recent_Fragment.class);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("Smileys", ((TextView) recent.getLayoutManager().findViewByPosition(0).findViewById(R.id.title)).getText());
        assertEquals("Animals", ((TextView) recent.getLayoutManager().findViewByPosition(1).findViewById(R.id.title)).getText());

        // Drains the intents recorded by the three taps, so the next one read is the one the
        // recent row's click starts.
        while (nextStarted(main) != null) {
        }
        recent.getLayoutManager().findViewByPosition(1).performClick();
        Intent opened = nextStarted(main);
        assertEquals(EmojiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Animals", opened.getStringExtra("emojiTitle"));
    }
}
