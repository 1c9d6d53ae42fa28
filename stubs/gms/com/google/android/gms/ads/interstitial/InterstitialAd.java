package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad SDK's interstitial: a load completes at once; showing shows nothing and
 * returns as if the user closed the ad.
 */
public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
