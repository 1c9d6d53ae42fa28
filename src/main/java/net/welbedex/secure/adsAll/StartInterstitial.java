package net.welbedex.secure.adsAll;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.util.function.Consumer;

import net.welbedex.secure.tools.Credentials;
import net.welbedex.secure.tools.DownLoadIt;

/**
 * Single instance keeping two interstitials: one for the VPN connection (kind 1) and one for
 * start (2), back and close (3).
 */
public class StartInterstitial {
    private static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static StartInterstitial me = null;
    /**
     * Launch time of a screen started for a result, 0 once it returned; no ad shows meanwhile.
     */
    public long additionalActivityCall = 0;
    public long lastShow = 0;
    private InterstitialAd connectionAd = null;
    private InterstitialAd otherAd = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static StartInterstitial GetInstance() {
        if (me == null) me = new StartInterstitial();
        return me;
    }

    /**
     * Shows the loaded ad of that kind while ads should show, no launch is pending and
     * adsConnectDelay seconds have passed since the last one; then loads the next.
     */
    public void ShowInterstitial(int kind, Activity activity) {
        InterstitialAd ad = kind == 1 ? connectionAd : otherAd;
        long now = System.currentTimeMillis();
        if (ad == null || !ShouldShowAds() || additionalActivityCall != 0
                || now - lastShow < Credentials.adsConnectDelay * 1000L) return;
        if (kind == 1) connectionAd = null;
        else otherAd = null;
        lastShow = now;
        ad.show(activity);
        ReloadAll();
    }

    public boolean isConnectionLoaded() {
        return connectionAd != null;
    }

    /**
     * Ads show to free users that allow them and are not in their rewarded hours.
     */
    public boolean ShouldShowAds() {
        return DownLoadIt.GetPayStat() == 0 && Credentials.allowAds && IsRewarded();
    }

    /**
     * False while the hours earned with a rewarded ad run.
     */
    public boolean IsRewarded() {
        return System.currentTimeMillis() >= Credentials.GetInstance().GetValue("Ads", "rewardedUntil", 0L);
    }

    /**
     * Loads what is not loaded, on the main thread whatever thread calls.
     */
    public void ReloadAll() {
        handler.post(() -> {
            if (connectionAd == null) load(ad -> connectionAd = ad);
            if (otherAd == null) load(ad -> otherAd = ad);
        });
    }

    private void load(Consumer<InterstitialAd> into) {
        InterstitialAd.load(ICSOpenVPNApplication.GetContext(), AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                into.accept(ad);
            }
        });
    }
}
