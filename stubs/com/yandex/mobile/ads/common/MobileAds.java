// Stand-in for the Yandex Mobile Ads SDK, which can't be had here; it makes no requests.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    public interface InitializationListener { void onInitializationCompleted(); }

    public static void initialize(Context context, InitializationListener listener) {
        // The listener is called at once, before returning, not after asynchronous setup as in the
        // SDK.
        listener.onInitializationCompleted();
    }

    // Nothing to log: the stand-in sends no requests.
    public static void enableLogging(boolean enabled) {}
}
