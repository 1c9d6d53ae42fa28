package com.google.android.gms.ads.rewarded;

/** Stand-in for the ad SDK's rewarded-ad load callback. */
public abstract class RewardedAdLoadCallback {
    public abstract void onAdLoaded(RewardedAd ad);
}
