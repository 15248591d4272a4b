// Stand-in for the Yandex Mobile Ads SDK (an ad service, not brought in): only what the app calls.
// A plain view; its load is reported on the main looper after loadAd has returned.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * The unit id is ignored in this stub, unlike the SDK, which needs it to request a banner.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * This stub always reports a load and never onAdFailedToLoad, unlike the SDK, whose network
     * request can fail.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }
}
