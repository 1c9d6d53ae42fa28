package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's banner: a plain view that takes no room and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
