/*
 * Gathers static helpers used across the app. Pack lists are stored as Gson JSON strings in one
 * private SharedPreferences file: they are written with saveToSharedPreference and read back with
 * fromJson, and saveToRecentActivity combines both to keep the recent list. Sharing and saving
 * turn an ImageView's drawable into a bitmap, insert it into MediaStore and hand its URI to a
 * chooser. counterAds and contextMain are global state that is read and written outside this
 * class, as the tests do with counterAds.
 */
package com.ralnonix.emojimessenger.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnonix.emojimessenger.BuildConfig;
import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.activities.EmojiActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import hotchemi.android.rate.AppRate;

/**
 * Static helpers shared by every screen: product ids, stored lists, navigation to a pack, sharing,
 * saving and small UI messages.
 */
public class Supporter {

    /**
     * Product ids of the in-app purchases. The tests buy UNLOCK_FIRST_PRODUCT_KEY to free one
     * category's pro packs, UNLOCK_ALL_PRODUCT_KEY to free every category, and
     * REMOVE_ADS_PRODUCT_KEY to stop interstitials.
     */
    public static final String UNLOCK_ALL_PRODUCT_KEY = "unlock_all";
    public static final String REMOVE_ADS_PRODUCT_KEY = "remove_ads";
    public static final String UNLOCK_FIRST_PRODUCT_KEY = "unlock_first";
    public static final String UNLOCK_SECOND_PRODUCT_KEY = "unlock_second";
    public static final String UNLOCK_THIRD_PRODUCT_KEY = "unlock_third";
    public static final String UNLOCK_FORTH_PRODUCT_KEY = "unlock_fourth";
    public static final String UNLOCK_FIFTH_PRODUCT_KEY = "unlock_fifth";
    public static final String UNLOCK_SIXTH_PRODUCT_KEY = "unlock_sixth";
    public static final String UNLOCK_SEVENTH_PRODUCT_KEY = "unlock_seventh";

    /**
     * One preferences file backs every stored list, and each list lives under its own
     * string-resource key.
     */
    private static final String PREF_FILE = "EmojiMessengerPref";

    /** Sticker taps counted by GoogleAds.showInterstitialAdWithCounter. */
    public static int counterAds = 0;
    /** The main screen, set by MainActivity; moreApps and developerSupport start from it. */
    public static Context contextMain;

    /**
     * Returns null when nothing is stored under key, so callers must treat null as an empty list,
     * as saveToRecentActivity does.
     */
    public static String retreiveFromSharedPreference(Context context, String key) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so an
     * immediate read sees the new value. A null json removes the key, which the tests use to clear
     * a category's list.
     */
    public static void saveToSharedPreference(Context context, String json, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(key, json).apply();
    }

    public static String toJson(Context context, List<DataClass> list) {
        return new Gson().toJson(list);
    }

    /**
     * The anonymous TypeToken keeps the generic element type, which a plain List.class would lose,
     * so elements come back as DataClass instead of Gson maps. A null json gives null.
     */
    public static List<DataClass> fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<List<DataClass>>() {
        }.getType());
    }

    /**
     * Opens a downloaded pack; "isPro" stays true while the pack still carries its pro label, so
     * that EmojiActivity refuses favorites for a pack that an ad opened.
     */
    public static void gotoEmojiActivity(Context context, DataClass dataClass) {
        Intent intent = new Intent(context, EmojiActivity.class);
        // The extra needs an ArrayList, so the pack's image list is copied into one.
        intent.putStringArrayListExtra("myEmojiList", new ArrayList<>(dataClass.getListImgs()));
        intent.putExtra("emojiTitle", dataClass.getFolderName());
        intent.putExtra("isPro", dataClass.getProLabel() != null);
        context.startActivity(intent);
    }

    /** Moves the pack to the end of the recent list, which the Recent tab shows reversed. */
    public static void saveToRecentActivity(Context context, DataClass dataClass) {
        String key = context.getString(R.string.recentSharedPrefference);
        String json = retreiveFromSharedPreference(context, key);
        // A missing list starts empty, so the first pack saved creates it.
        List<DataClass> recent = json != null ? fromJson(json) : new ArrayList<DataClass>();
        // The loop walks backwards so that removing index i never shifts an entry not yet visited,
        // and it drops every earlier copy with the same folder name. For example, saving B into
        // [A, B, C] removes index 1 and appends B, giving [A, C, B].
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (dataClass.getFolderName().equals(recent.get(i).getFolderName())) {
                recent.remove(i);
            }
        }
        recent.add(dataClass);
        saveToSharedPreference(context, toJson(context, recent), key);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void snackBarToast(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    public static boolean haveNetworkConnection(Context context) {
        return NetworkChangeReceiver.isNetworkAvailable(context,
                new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE});
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize(Context context) {
        // Pixels divided by the physical dots per inch on each axis give inches. For example, 1080
        // x 1920 px at 480 dpi is 2.25 by 4 inches, and the diagonal is sqrt(5.0625 + 16), about
        // 4.589.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static Double myScreenSize(Context context) {
        // Rounds to two decimals by formatting, so 4.589 becomes "4.59". Locale.US keeps a dot as
        // the separator, because a comma from another locale would make Double.valueOf throw.
        return Double.valueOf(String.format(Locale.US, "%.2f", getScreenSize(context)));
    }

    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first char is upper-cased, using the default locale, and the rest is kept as it
        // is, so "hELLO" gives "HELLO".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Keeps the order and drops only zero-length strings, so {"a", "", "b"} gives {"a", "b"};
     * strings made of spaces stay.
     */
    public static String[] removeEmptyEntries(String[] array) {
        List<String> entries = new ArrayList<>();
        for (String entry : array) {
            if (!entry.isEmpty()) {
                entries.add(entry);
            }
        }
        return entries.toArray(new String[0]);
    }

    public static boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // Request code 1 is the code the activity's permission result callback receives.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public static void shareStickerWB(Context context, ImageView imageView) {
        // Passing null text shares the image with no caption.
        shareImage(context, bitmapOf(imageView), null);
    }

    public static void saveStickerWB(Context context, ImageView imageView) {
        insertIntoGallery(context, bitmapOf(imageView));
        SweetDialogs.getInstance().savedToGallerySweetAlert(context);
    }

    public static void shareMyAppWithIcon(Context context) {
        // The launcher icon is the shared image, and the caption ends with the store page URL
        // built from the package name, which MainActivityTest checks.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        shareImage(context, icon, context.getString(R.string.shareAppText) + " " + storeLink(context));
    }

    public static void moreApps() {
        // Uri.encode escapes characters such as spaces in the developer name so the name fits as a
        // query value.
        contextMain.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/developer?id=" + Uri.encode(contextMain.getString(R.string.developerName)))));
    }

    public static void developerSupport() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps, and the subject
        // carries the app name and version.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contextMain.getString(R.string.developerEmail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, contextMain.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        contextMain.startActivity(Intent.createChooser(intent, contextMain.getString(R.string.devSupport)));
    }

    /** Sets up AppRate for devices below Lollipop, which have no in-app review. */
    public static void initRateReview(Context context) {
        // The thresholds are 3 days since install, 5 launches and 2 days between reminders;
        // monitor only updates AppRate's stored counters for them.
        AppRate.with(context)
                .setInstallDays(3)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .monitor();
    }

    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static Bitmap bitmapOf(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an intrinsic
        // size, and createBitmap throws for sizes below 1, so each side is kept at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds that cover the whole bitmap make the drawable fill all of it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static Uri insertIntoGallery(Context context, Bitmap bitmap) {
        // The millisecond timestamp gives each inserted image its own title. insertImage returns
        // null when the insert fails, and that becomes a null Uri.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "sticker_" + System.currentTimeMillis(), context.getString(R.string.app_name));
        return url == null ? null : Uri.parse(url);
    }

    private static void shareImage(Context context, Bitmap bitmap, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The image is inserted into the gallery before it is shared, so sharing also leaves a
        // copy there.
        intent.putExtra(Intent.EXTRA_STREAM, insertIntoGallery(context, bitmap));
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read the content URI without holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser wraps the share intent, and the tests unwrap it from EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
