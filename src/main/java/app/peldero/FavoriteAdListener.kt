/*
 * Handles interstitial ad events for FavoriteActivity. When an ad is shown, it saves the current
 * time in seconds under "time" in the activity's preferences. When the ad is dismissed, it
 * finishes the activity, and the other events do nothing.
 */
package app.peldero

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

import tj.padar.a1001maqol.activities.FavoriteActivity

class FavoriteAdListener(
    private val activity: FavoriteActivity
) : InterstitialAdEventListener {
    override fun onAdShown() {
        // Integer division drops the milliseconds, so 12345 ms is stored as 12.
        val time = System.currentTimeMillis() / 1000
        val editor = activity.preferences?.edit()
        editor?.putLong("time", time)
        editor?.apply()
    }

    override fun onAdFailedToShow(adError: AdError) {
        // No action
    }

    override fun onAdDismissed() {
        activity.finish()
    }

    override fun onAdClicked() {
        // No action
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        // No action
    }
}
