package com.ralnonix.emojimessenger.ads;

/**
 * Singleton holding only a unit ID; it loads and shows nothing.
 */
public class NativeAdsGoogle {
    private static NativeAdsGoogle instance;
    private String NATIVE_AD_ID = "ca-app-pub-0000000000000000/0000000000";

    public static NativeAdsGoogle getInstance() {
        if (instance == null) {
            instance = new NativeAdsGoogle();
        }
        return instance;
    }
}
