package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's adapter status. */
public interface AdapterStatus {
    String getDescription();
}
