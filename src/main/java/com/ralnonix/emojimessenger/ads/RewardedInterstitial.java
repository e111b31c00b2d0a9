package com.ralnonix.emojimessenger.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

/**
 * Singleton; getInstance replaces the static dataClass, which the reward callback reads later, so
 * it uses the latest caller's data.
 */
public class RewardedInterstitial {

    private RewardedInterstitialAd rewardedInterstitialAd;
    static DataClass dataClass;

    private static RewardedInterstitial instance;

    public static RewardedInterstitial getInstance(DataClass dataClass) {
        RewardedInterstitial.dataClass = dataClass;
        if (instance == null) {
            instance = new RewardedInterstitial();
        }
        return instance;
    }

    /**
     * The first load starts only after SDK initialization completes; calling this again
     * initializes and loads again.
     */
    public void initRewardedInterstital(final Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Called when Mobile Ads has finished initializing
                loadRewardedInterstitial(activity);
            }
        });
    }

    /**
     * The loaded ad is kept in one field; a new load overwrites any ad not yet shown.
     */
    private void loadRewardedInterstitial(final Activity activity) {
        RewardedInterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e("Activity", "onAdLoaded");
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("Activity", "onAdFailedToShowFullScreenContent");
                                // Clears the ad on a failed show and loads the next one.
                                rewardedInterstitialAd = null;
                                loadRewardedInterstitial(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("Activity", "onAdShowedFullScreenContent");
                                // Cleared on show so the same ad cannot be shown twice; the reload
                                // waits until dismissal.
                                rewardedInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("Activity", "onAdDismissedFullScreenContent");
                                loadRewardedInterstitial(activity);
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Actiity", "onAdFailedToLoad");
                        // Failure leaves no ad and schedules no retry.
                        rewardedInterstitialAd = null;
                    }
                }
        );
    }

    /**
     * Returns true when the ad is handed to show; moving to the emoji screen depends on the user
     * earning the reward.
     */
    public boolean showRewardedInsterstitial(Activity activity) {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Supporter.gotoEmojiActivity(activity, dataClass);
                }
            });
            return true;
        } else {
            return false;
        }
    }

}
