package com.ralnonix.emojimessenger.zip_utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, where the downloaded packs live.
 */
public class ExternalStorage {

    /**
     * &lt;external storage&gt;/Android/data/&lt;package&gt;/files/&lt;folderName&gt;, made if missing: the
     * folder where the category lists and DataClass look for a downloaded pack.
     */
    public static File getSDCacheDir(Context context, String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + context.getPackageName() + "/files/" + folderName);
        folder.mkdirs();
        return folder;
    }
}
