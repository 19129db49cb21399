// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
// Loads answer on the main looper after the call: an ad for a non-empty ad unit id, else an error.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public final class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {}

    public void setAdLoadListener(InterstitialAdLoadListener listener) { this.listener = listener; }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (configuration.adUnitId.isEmpty()) listener.onAdFailedToLoad(new AdRequestError());
            else listener.onAdLoaded(new InterstitialAd());
        });
    }
}
