// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    final int widthPx, heightPx;

    private BannerAdSize(int widthPx, int heightPx) { this.widthPx = widthPx; this.heightPx = heightPx; }

    public static BannerAdSize fixedSize(Context context, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        return new BannerAdSize(Math.round(widthDp * density), Math.round(heightDp * density));
    }
}
