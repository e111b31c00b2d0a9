/*
 * Static helpers for the Robolectric tests: they start activities, select pager pages, send touch
 * gestures to list rows, click visible text in the latest dialog, and read back toasts, snackbars,
 * started intents and lists kept in shared preferences. Most actions end in idle, which advances
 * the paused main looper so posted work, such as billing callbacks, runs before the caller checks
 * results. offline, buy and store set state up before a test acts.
 */
package com.ralnonix.emojimessenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Supporter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: drive the app's screens the way a user does. */
public final class Ui {
    private Ui() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // idleFor moves the main looper's clock forward 100 ms and runs every task due by then;
        // anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until visible; idle then runs
        // what it posted meanwhile.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Shows page index of the main screen's pager and returns that page's list. */
    public static RecyclerView page(MainActivity main, int index, Class<? extends Fragment> type) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index);
        // The first fragment of the given class is used, and its root view must itself be a
        // RecyclerView or the cast throws; finding none fails the test.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static void tap(RecyclerView list, int position) {
        touch(list, position, 50);
    }

    public static void longPress(RecyclerView list, int position) {
        // Holding 100 ms past the long-press timeout lets the long-press callback fire before the
        // finger lifts, whereas tap's 50 ms hold does not.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, int position, long holdMillis) {
        // a user's taps are further apart than a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        // Only rows the layout manager has laid out can be found, so the position must be on
        // screen; the row's centre, in the list's own coordinates, is the touch point.
        View child = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, child);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Both events carry the same down time, as one gesture needs; the hold advanced the clock,
        // so the up event comes holdMillis after down.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks the view of the latest dialog, or of root, that shows this text. */
    public static void click(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first: the first shown TextView or subclass, such as a Button, whose text matches
        // exactly is returned, skipping hidden views with the same text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Neither mobile nor Wi-Fi is connected. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types get DISCONNECTED network info, the state NetworkTest shows the app treats as
        // having no connection.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    public static void buy(String productKey) {
        // commit writes synchronously, so the flag is stored before the next step reads it.
        app().getSharedPreferences(InAppPurchase.PREF_FILE, 0).edit().putBoolean(productKey, true).commit();
    }

    public static List<DataClass> stored(int keyRes) {
        String json = Supporter.retreiveFromSharedPreference(app(), app().getString(keyRes));
        // A key never saved gives an empty list rather than null.
        return json == null ? new ArrayList<>() : Supporter.fromJson(json);
    }

    public static void store(int keyRes, List<DataClass> list) {
        Supporter.saveToSharedPreference(app(), Supporter.toJson(app(), list), app().getString(keyRes));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 seconds of wall-clock time, idling the looper each round so
        // main-thread callbacks of background work can run; fail throws and ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
