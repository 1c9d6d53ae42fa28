package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): initialisation completes at once with
 * one ready adapter, the stand-in itself.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = () -> "Ready (stand-in, shows no ads)";
        listener.onInitializationComplete(() -> Collections.singletonMap("stand-in", ready));
    }
}
