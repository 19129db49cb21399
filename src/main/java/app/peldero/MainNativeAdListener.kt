/*
 * Stores each loaded native ad in MainActivity's nativeAd field; a failed load is ignored and
 * leaves whatever that field already held.
 */
package app.peldero

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

import tj.padar.a1001maqol.activities.MainActivity

class MainNativeAdListener(
    private val activity: MainActivity
) : NativeAdLoadListener {
    override fun onAdLoaded(nativeAd: NativeAd) {
        activity.nativeAd = nativeAd
    }

    override fun onAdFailedToLoad(error: AdRequestError) {}
}
