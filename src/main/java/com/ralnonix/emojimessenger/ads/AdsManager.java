package com.ralnonix.emojimessenger.ads;

import android.app.Activity;
import android.view.View;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

/**
 * Singleton shared by all callers; every getInstance call overwrites the static dataClass, so the
 * last caller's data is what later reward callbacks pass on.
 */
public class AdsManager {
    static DataClass dataClass;
    private static AdsManager instance;

    public static AdsManager getInstance(DataClass dataClass) {
        AdsManager.dataClass = dataClass;
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private AdsManager() {
    }

    public void loadAllAds(Activity activity) {
        // Starts the SDK and loads the rewarded interstitial first, then the plain rewarded ad as
        // a fallback for runAllAds.
        RewardedInterstitial.getInstance(dataClass).initRewardedInterstital(activity);
        GoogleRewardedAds.getInstance(dataClass).loadGoogleRewardedAd(activity);
    }

    public void runAllAds(Activity activity, View view) {

        // Tries the rewarded interstitial, then the rewarded ad; the snackbar shows only when
        // neither has an ad loaded.
        if (!RewardedInterstitial
                .getInstance(dataClass)
                .showRewardedInsterstitial(activity)) {
            if (!GoogleRewardedAds
                    .getInstance(dataClass)
                    .showGoogleRewardedAd(activity)) {
                Supporter.snackBarToast(view, activity.getString(R.string.waitABit) + "\n" + activity.getString(R.string.checkInternet));
            }
        }
    }
}
