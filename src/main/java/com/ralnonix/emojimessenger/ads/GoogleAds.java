package com.ralnonix.emojimessenger.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.utilities.InAppPurchase;
import com.ralnonix.emojimessenger.utilities.Supporter;

/**
 * Singleton; every public method first checks the stored remove-ads purchase and does nothing when
 * it is set.
 */
public class GoogleAds {

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private static GoogleAds instance;

    public static GoogleAds getInstance() {
        if (instance == null) {
            instance = new GoogleAds();
        }
        return instance;
    }

    public void initMobileAds(Context context) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(((Activity) context), Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
    }

    public void showBannerGoogle(Activity activity, View view) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            // The view passed in must contain an AdView with id adView, or loadAd throws a
            // NullPointerException.
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                // Hides the banner when no ad arrives, so an empty slot takes no layout space.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }
            });
        }
    }


    /**
     * Loads into the single mInterstitialAd field shared with loadInterstitialAdBeforeNavigation;
     * whichever load finishes last wins.
     */
    public void loadInterstitialAd(final Context context) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(((Activity) context), Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // context must be an Activity, as the purchase check above casts it.
            InterstitialAd.load(context, context.getResources().getString(R.string.interstitialID), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.d("TAG", "Ad Loded.");

                            // Reloads only after dismissal; nothing retries after a failed load or
                            // failed show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    //Create new request after show
                                    loadInterstitialAd(context);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load clears any previously loaded ad too, so show methods
                            // then do nothing until a later load succeeds.
                            mInterstitialAd = null;
                        }
                    });
        }

    }

    /**
     * Does nothing when no ad is ready; it never loads one itself.
     */
    public void showInterstitialAd(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            }
        }
    }

    /**
     * Shows an ad on every seventh call, e.g. calls 1 to 6 only count and call 7 shows and resets
     * to 0. The counter resets even if no ad was ready, so that turn is lost.
     */
    public void showInterstitialAdWithCounter(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            Supporter.counterAds++;
            if (Supporter.counterAds == 7) {
                showInterstitialAd(activity);
                Supporter.counterAds = 0;
            }
        }
    }

    /**
     * Same load as loadInterstitialAd, but the reload after dismissal keeps calling this method
     * with the same activity.
     */
    public void loadInterstitialAdBeforeNavigation(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitialID), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.d("TAG", "Ad Loded.");

                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    //Create new request after show
                                    loadInterstitialAdBeforeNavigation(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Returns true only when an ad was handed to show, so callers can wait for dismissal before
     * navigating; false means navigate at once.
     */
    public boolean showInterstitialAdBeforeNavigation(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Requires showBannerGoogle to have run first, since mAdView is set only there; otherwise this
     * throws a NullPointerException.
     */
    public void destoryAds(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            mAdView.destroy();
        }
    }

    /**
     * Same precondition as destoryAds: mAdView must have been set by showBannerGoogle.
     */
    public void pauseAds(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            mAdView.pause();
        }
    }

    /**
     * Same precondition as destoryAds: mAdView must have been set by showBannerGoogle.
     */
    public void resumeAds(Activity activity) {
        boolean removeAdsItemValue = InAppPurchase.getInstance().getPurchaseItemValueFromPref(activity, Supporter.REMOVE_ADS_PRODUCT_KEY);
        if (!removeAdsItemValue) {
            mAdView.resume();
        }
    }
}
