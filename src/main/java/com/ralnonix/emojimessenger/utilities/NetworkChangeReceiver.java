/*
 * Shows a no-internet toast on every broadcast it receives while neither a mobile nor a Wi-Fi
 * network reports connected.
 */
package com.ralnonix.emojimessenger.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnonix.emojimessenger.R;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (isNetworkAvailable(context, new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})) {
            return;
        }
        Supporter.showToast(context, context.getString(R.string.noInternetCon));
    }

    /**
     * Returns true at the first listed type whose network is CONNECTED. A type with no NetworkInfo
     * is skipped, and any exception counts as offline.
     */
    static boolean isNetworkAvailable(Context context, int[] networkTypes) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int networkType : networkTypes) {
                NetworkInfo networkInfo = cm.getNetworkInfo(networkType);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
