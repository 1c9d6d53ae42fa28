package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the ad SDK's initialisation status: each adapter's status by name. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
