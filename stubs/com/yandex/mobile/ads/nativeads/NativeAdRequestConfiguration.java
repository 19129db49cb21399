// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdRequestConfiguration {
    final String adUnitId;

    NativeAdRequestConfiguration(String adUnitId) { this.adUnitId = adUnitId; }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public NativeAdRequestConfiguration build() { return new NativeAdRequestConfiguration(adUnitId); }
    }
}
