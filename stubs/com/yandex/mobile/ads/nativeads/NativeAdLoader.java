// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
// Loads answer on the main looper after the call: an ad for a non-empty ad unit id, else an error.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

public final class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {}

    public void setNativeAdLoadListener(NativeAdLoadListener listener) { this.listener = listener; }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (configuration.adUnitId.isEmpty()) listener.onAdFailedToLoad(new AdRequestError());
            else listener.onAdLoaded(new NativeAd("Reklama", configuration.adUnitId));
        });
    }
}
