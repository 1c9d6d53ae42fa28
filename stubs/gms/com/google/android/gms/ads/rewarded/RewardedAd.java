package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the ad SDK's rewarded ad: a load completes at once; showing shows nothing and
 * reports the reward at once, as if the user watched it to the end.
 */
public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
