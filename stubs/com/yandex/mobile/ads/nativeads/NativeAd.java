// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.nativeads;

public final class NativeAd {
    private final String title, body;

    NativeAd(String title, String body) { this.title = title; this.body = body; }

    public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
        if (binder.titleView == null || binder.bodyView == null) throw new NativeAdException("title or body view missing");
        binder.titleView.setText(title);
        binder.bodyView.setText(body);
    }
}
