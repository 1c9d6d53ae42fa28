package com.google.android.gms.ads.rewarded;

/** Stand-in for the ad SDK's reward. */
public interface RewardItem {
}
