package app.peldero

import android.view.View

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import tj.padar.a1001maqol.activities.MainActivity

class MainBannerListener(
    private val activity: MainActivity
) : BannerAdEventListener {
    /**
     * The banner container becomes visible only once an ad has loaded.
     */
    override fun onAdLoaded() {
        activity.binding.appBarMain.contentMain.frameLayout.visibility = View.VISIBLE
    }

    /**
     * A failed load is ignored. There is no retry, and the container keeps its current visibility.
     */
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {}
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    override fun onLeftApplication() {
        // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
    }

    override fun onReturnedToApplication() {
        // Called when user returned to application after click.
    }

    override fun onImpression(impressionData: ImpressionData?) {
        // Called when an impression is recorded for an ad.
    }
}
