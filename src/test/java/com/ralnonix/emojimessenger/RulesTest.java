/*
 * Checks app rules outside the main screen flows. EmojiActivity's sticker width is tested against
 * the screen diagonal, including at class bounds. DataClass must count an empty folder as empty
 * and leave a plain file in the app's files folder untouched by cleanup. DecompressZip must write
 * every zip entry, creating its subfolders.
 */
package com.ralnonix.emojimessenger;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.zip_utils.DecompressZip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ralnonix.emojimessenger.Ui.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Each screen diagonal, rounded to two decimals, picks the sticker size of its class. */
    @Test
    public void stickerLayoutFollowsTheScreenSizeAtItsBounds() {
        // Diagonal inches = sqrt(w² + h²) / 160 at mdpi: 384 and 512 give 640 / 160 = 4.00. That
        // still gets 56, while 4.01 gets 72, so the first size class is left only above 4.00.
        String[][] cases = {
                {"w384dp-h512dp-mdpi", "56"},  // 4.00 inch
                {"w386dp-h512dp-mdpi", "72"},  // 4.0075 rounds to 4.01
                {"w576dp-h768dp-mdpi", "88"},  // 6.00
                {"w600dp-h800dp-mdpi", "120"}, // 6.25
        };
        for (String[] screen : cases) {
            // The configuration is changed before each activity is built, so every row starts a
            // fresh EmojiActivity on its own screen.
            RuntimeEnvironment.setQualifiers(screen[0]);
            EmojiActivity emoji = Ui.start(EmojiActivity.class, new Intent(app(), EmojiActivity.class)
                    .putExtra("stickerList", "smiley_1").putExtra("emojiTitle", "Smileys"));
            View sticker = ((RecyclerView) emoji.findViewById(R.id.myRecyclerview)).getChildAt(0);
            // At mdpi one dp is one pixel, so the expected dp size equals the layout width in
            // pixels; the qualifier string becomes the failure message.
            assertEquals(screen[0], Integer.parseInt(screen[1]), sticker.getLayoutParams().width);
        }
    }

    @Test
    public void emptyFolderCountsAsEmptyAndAPlainFileStopsTheFolderCleanup() throws Exception {
        // Robolectric's external storage root plus the app-specific files path, the folder the
        // DataClass helpers read.
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName() + "/files");
        assertTrue(new File(files, "Empty").mkdirs());
        assertTrue(DataClass.isEmptyFolderInStorage(app(), "Empty"));

        assertTrue(new File(files, "note.txt").createNewFile());
        DataClass.deleteFolderFromStorage(app());
        assertTrue(new File(files, "note.txt").exists());
    }

    @Test
    public void decompressZipUnpacksEveryEntryMakingFolders() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("one.png"));
            out.write(new byte[]{1, 2, 3});
            // An explicit directory entry followed by a file inside it checks that unzip handles
            // both kinds of entry.
            out.putNextEntry(new ZipEntry("inner/"));
            out.putNextEntry(new ZipEntry("inner/two.png"));
            out.write(new byte[]{4, 5});
        }
        File target = new File(temp.getRoot(), "unpacked");
        // The target gets a trailing separator and does not exist yet, so unzip also creates it.
        new DecompressZip(zip.getPath(), target.getPath() + File.separator).unzip();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(target, "one.png").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(target, "inner/two.png").toPath()));
    }
}
