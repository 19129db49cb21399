// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {}

    public void setAdEventListener(InterstitialAdEventListener listener) { this.listener = listener; }

    // Nothing is drawn: the ad counts as shown and at once closed.
    public void show(Activity activity) {
        if (listener == null) return;
        listener.onAdShown();
        listener.onAdDismissed();
    }
}
