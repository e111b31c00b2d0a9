/*
 * Checks the app's response to a CONNECTIVITY_ACTION broadcast: Robolectric's default network
 * state draws no toast, but once Ui.offline marks mobile and Wi-Fi disconnected, the no-internet
 * string is toasted.
 */
package com.ralnonix.emojimessenger;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralnonix.emojimessenger.Ui.app;
import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void registeredReceiverToastsOnlyWhenNeitherMobileNorWifiIsConnected() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idle must run before the toast is read.
        idle();
        assertNull(toast());

        Ui.offline();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(app().getString(R.string.noInternetCon), toast());
    }
}
