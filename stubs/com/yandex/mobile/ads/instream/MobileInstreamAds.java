// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.instream;

public final class MobileInstreamAds {
    // The stand-in has no instream ads to preload.
    public static void setAdGroupPreloading(boolean enabled) {}
}
