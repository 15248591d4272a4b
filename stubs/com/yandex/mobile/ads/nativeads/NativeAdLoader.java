// Stand-in for the Yandex Mobile Ads SDK (an ad service, not brought in): only what the app calls.
// It hands a NativeAd to its listener on the main looper after loadAd has returned.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new NativeAd()));
    }
}
