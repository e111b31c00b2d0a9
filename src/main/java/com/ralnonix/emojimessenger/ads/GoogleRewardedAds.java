package com.ralnonix.emojimessenger.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

/**
 * Singleton; each getInstance call replaces the static dataClass used when a reward is earned.
 * Unlike GoogleAds, it does not check the remove-ads purchase.
 */
public class GoogleRewardedAds {
    static DataClass dataClass;
    private static GoogleRewardedAds instance;
    private RewardedAd mRewardedAd;

    public static GoogleRewardedAds getInstance(DataClass dataClass) {
        GoogleRewardedAds.dataClass = dataClass;
        if (instance == null) {
            instance = new GoogleRewardedAds();
        }
        return instance;
    }

    public void loadGoogleRewardedAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Starts the next load as soon as this ad shows, so a new ad may
                                // be ready before this one is dismissed.
                                loadGoogleRewardedAd(activity);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clears the field only while it still holds this ad, so an ad
                                // already loaded by the reload started on show stays ready.
                                if (mRewardedAd == rewardedAd) {
                                    mRewardedAd = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Returns true when an ad was handed to show, not when a reward was earned; navigation happens
     * only in the reward callback.
     */
    public boolean showGoogleRewardedAd(Activity activity) {

        if (mRewardedAd != null) {
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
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
