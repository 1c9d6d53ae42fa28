package net.welbedex.secure.adsAll;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.welbedex.secure.lockit.R;
import net.welbedex.secure.tools.Credentials;

/**
 * Single instance keeping one rewarded ad. Its reward is Credentials.hours hours without ads;
 * the payment status stays the server's.
 */
public class StartAdRewarded {
    private static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static StartAdRewarded me = null;
    private Context context;
    private RewardedAd rewardedAd = null;

    /**
     * The context given last is the one the ad shows on.
     */
    public static StartAdRewarded GetInstance(Context context) {
        if (me == null) me = new StartAdRewarded();
        me.context = context;
        return me;
    }

    public void newReq() {
        if (rewardedAd != null) return;
        RewardedAd.load(context, AD_UNIT, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    /**
     * Shows the loaded ad, else asks for one. The reward starts the hours without ads and hides
     * the banner of the screen it was earned on.
     */
    public void SafeShow() {
        if (rewardedAd == null || !(context instanceof Activity)) {
            newReq();
            return;
        }
        Activity activity = (Activity) context;
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.show(activity, reward -> {
            Credentials.GetInstance().SetSaveValue("Ads", "rewardedUntil", System.currentTimeMillis() + Credentials.hours * 3600000L);
            View banner = activity.findViewById(R.id.llAdView);
            if (banner != null) banner.setVisibility(View.GONE);
        });
        newReq();
    }
}
