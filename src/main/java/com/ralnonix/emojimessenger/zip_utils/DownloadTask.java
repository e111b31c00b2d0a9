/*
 * Downloads a zip from a URL in the background, unpacks it into a named cache folder, and then
 * reloads a RecyclerView with the data from that folder. onPreExecute builds a percent dialog but
 * shows only a spinner. The first published progress swaps the spinner for the dialog, and later
 * updates fill it from the shared fields total and lengthOfFile. doInBackground writes to a fixed
 * temp zip, extracts it and deletes it; it returns null on success or the exception text.
 * onPostExecute closes whichever indicator is still up, rebuilds the adapter, and shows a snackbar
 * when the result is non-null.
 */
package com.ralnonix.emojimessenger.zip_utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.MainAdapter;
import com.ralnonix.emojimessenger.utilities.AwesomeDialogs;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    Context context;
    /**
     * Set from the connection's reported content length in doInBackground; it is the divisor for
     * the percentage and the total shown in the dialog.
     */
    int lengthOfFile;
    /**
     * Running count of bytes written, kept as a long so total * 100 is computed in long
     * arithmetic; read on the UI thread by onProgressUpdate.
     */
    long total = 0;
    /**
     * True while the spinner is showing and no progress has been published yet; onProgressUpdate
     * and onPostExecute both check it to know which indicator to close.
     */
    private boolean hasDownloadStarted;

    /**
     * Binary unit thresholds used by bytes2String; each one is 1024 times the one before.
     */
    private static double SPACE_KB = 1024;
    private static double SPACE_MB = 1024 * SPACE_KB;
    private static double SPACE_GB = 1024 * SPACE_MB;
    private static double SPACE_TB = 1024 * SPACE_GB;

    protected ProgressDialog mProgressDialog;
    View view;
    RecyclerView recyclerView;
    String folderName;
    MainAdapter mAdapter;
    List<DataClass> lstData;
    int posIndex;
    String sharedpreference_key;
    String product_key;

    public DownloadTask(Context context, View view, List<DataClass> lstData, int posIndex, String folderName, MainAdapter mAdapter, RecyclerView recyclerView, String sharedpreference_key, String product_key) {
        this.context = context;
        this.view = view;
        this.lstData = lstData;
        this.posIndex = posIndex;
        this.folderName = folderName;
        this.mAdapter = mAdapter;
        this.recyclerView = recyclerView;
        this.sharedpreference_key = sharedpreference_key;
        this.product_key = product_key;
    }

    @Override
    protected void onPreExecute() {
        // Builds the percent dialog without showing it; it only appears on the first progress
        // update.
        showProgress();
        AwesomeDialogs
                .getInstance()
                .progressDialogAwesome(context);

        hasDownloadStarted = true;

    }

    @Override
    protected String doInBackground(String... sUrl) {

        // sUrl[0] is the download URL and sUrl[1] the target folder; this local folderName hides
        // the field, which is still what titles the dialog and reloads the list.
        String downloadUrl = sUrl[0];
        String folderName = sUrl[1];


        // Every run reuses the same temp zip path, so the archive is overwritten each time.
        File tempFolder = ExternalStorage.getSDCacheDir(context, "Twinkle_Zip_Temp");
        File zipLocation = new File(tempFolder.getPath() + "/twinkle_emoji.zip");
        File fileLocation = ExternalStorage.getSDCacheDir(context, folderName);

        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100%
            // progress bar
            lengthOfFile = connection.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            FileOutputStream output = new FileOutputStream(zipLocation);

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                // Example: 512000 of 1024000 bytes read gives 512000 * 100 / 1024000 = 50 percent.
                total += count;
                // Publishing the progress....
                publishProgress((int) (total * 100 / lengthOfFile));

                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            // Extraction runs only after the streams are flushed and closed, so the zip on disk is
            // complete.
            unzipFile(zipLocation, fileLocation);
        } catch (Exception e) {
            // a non-null result makes onPostExecute report the failure
            return e.toString();
        } finally {
            // Runs on success and on failure, so the temp zip never outlives the task.
            zipLocation.delete();
        }


        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        // A download that failed before its first byte still shows the spinner.
        if (hasDownloadStarted) {
            AwesomeDialogs.getInstance().stopProgressAwesome();
        }
        dismissProgress();
        // The list is reloaded from storage whether or not the download succeeded.
        lstData = DataClass.displayData(context, view, posIndex, folderName, sharedpreference_key, product_key);
        // A new adapter replaces the old one, so setAdapter is what makes the fresh data visible.
        mAdapter = new MainAdapter(lstData, context);
        mAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(mAdapter);

        if (result != null) {
            // Any exception, not only a network one, leads to this same no-connection message.
            Supporter.snackBarToast(recyclerView, context.getString(R.string.noInternetConnection));
        }
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Only the first update does the switch; clearing the flag stops onPostExecute from
        // stopping the spinner a second time.
        if (hasDownloadStarted) {

            hasDownloadStarted = false;
            AwesomeDialogs
                    .getInstance()
                    .stopProgressAwesome();


            mProgressDialog.show();
        }

        mProgressDialog.setProgress(values[0]);
        // Example: total 1536 and length 3072 shows as "1.5 KB/3 KB".
        mProgressDialog.setProgressNumberFormat(bytes2String(total)
                + "/" + bytes2String(lengthOfFile));
    }

    protected void showProgress() {

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(folderName);
        mProgressDialog.setMessage(context.getString(R.string.downloading));
        mProgressDialog.setIndeterminate(false);
        // Max 100 matches the percent values passed to setProgress.
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
    }


    protected void dismissProgress() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss() can throw IllegalArgumentException once the window is detached, so that
            // case is swallowed.
            if (mProgressDialog.getWindow() != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // Cleared in every case, so the dialog is never reused after the task ends.
        mProgressDialog = null;
    }


    /**
     * Same fetch, unzip and delete sequence, but through DownloadFile, with its own temp names and
     * no progress reporting; exceptions reach the caller after the zip is deleted.
     */
    private void downloadAllAssets(String downloadUrl, String folderName) {

        File tempFolder = ExternalStorage.getSDCacheDir(context, "Animated_Zip_Temp");
        File zipLocation = new File(tempFolder.getPath() + "/animated_stickers.zip");
        File fileLocation = ExternalStorage.getSDCacheDir(context, folderName);

        try {
            DownloadFile.download(downloadUrl, zipLocation, tempFolder);
            unzipFile(zipLocation, fileLocation);
        } finally {
            zipLocation.delete();
        }
    }


    protected void unzipFile(File zipLocation, File fileLocation) {
        // The trailing separator makes the destination a directory prefix for the entries.
        DecompressZip dez = new DecompressZip(zipLocation.getPath(), fileLocation.getPath() + File.separator);
        dez.unzip();
    }


    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {

            // Picks the largest unit the value reaches; 1536 is below SPACE_MB, so it prints 1536
            // / 1024 = "1.5 KB".
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + " Byte(s)";

            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + " KB";

            } else if (sizeInBytes < SPACE_GB) {
                return nf.format(sizeInBytes / SPACE_MB) + " MB";

            } else if (sizeInBytes < SPACE_TB) {
                return nf.format(sizeInBytes / SPACE_GB) + " GB";

            } else {
                return nf.format(sizeInBytes / SPACE_TB) + " TB";
            }

        } catch (Exception e) {
            // Falls back to the raw byte count if formatting throws.
            return sizeInBytes + " Byte(s)";
        }
    }
}
