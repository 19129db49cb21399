/*
 * Shows only the favorite quotes in a pager, with a bottom banner and an optional interstitial on
 * leaving. onCreate binds the views, builds the adapter and routes its onFavoriteChanged toggles
 * to viewModel.updateTasbih. The observed tasbihList then refilters the pages, so an unstarred
 * quote drops out. An interstitial is requested only when the stored "time" is old enough, and the
 * back callback shows it if loaded or finishes otherwise. onDestroy detaches the ad listeners.
 */
package tj.padar.a1001maqol.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import app.peldero.FavoriteAdListener
import favoritebinding.ActivityFavoriteBinding
import app.quote.QuoteSliderAdapter
import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.database.MainViewModel
import tj.padar.a1001maqol.model.Tasbih

class FavoriteActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built in onCreate from the root, banner frame and toolbar found there.
     */
    private lateinit var binding: ActivityFavoriteBinding

    private val viewModel: MainViewModel by viewModels()

    private lateinit var viewPagerAdapter: QuoteSliderAdapter

    private lateinit var viewPager: ViewPager



    /**
     * Opened in onCreate; the later getLong and !! rely on it being set first.
     */
    var preferences: SharedPreferences? = null

    /**
     * Non-null only after a load succeeds; the back callback uses it to choose between showing the
     * ad and finishing.
     */
    private var interstitialAd: InterstitialAd? = null
    private var interstitialAdLoader: InterstitialAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_favorite, null, false)

        // Fails when a required child view is absent from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only checked for presence; the app bar and pager found here are not kept, and the pager
        // is looked up again after setContentView.
        ViewBindings.findChildViewById<View>(view, R.id.appbar) as AppBarLayout? ?: missingView(R.id.appbar)
        val frameLayout2 = ViewBindings.findChildViewById<View>(view, R.id.frameLayout2) as FrameLayout? ?: missingView(R.id.frameLayout2)
        ViewBindings.findChildViewById<View>(view, R.id.idViewPager2) as ViewPager? ?: missingView(R.id.idViewPager2)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val root = view as RelativeLayout
        binding = ActivityFavoriteBinding(root, frameLayout2, toolbar)
        setContentView(root)

        viewPager = findViewById(R.id.idViewPager2)
        preferences = getSharedPreferences("token_name", MODE_PRIVATE)

        viewPagerAdapter = QuoteSliderAdapter(this, viewModel)
        // Builds a copy of the tasbih with favorite set to true or to null and writes it through
        // the view model; the pages change only when tasbihList next emits.
        viewPagerAdapter.onFavoriteChanged = { position, b, tasbih ->
            val updated = if (!b) {
                Toast.makeText(this, "Tanlanganlardan olib tashlandi!", Toast.LENGTH_SHORT)
                    .show()
                // Unfavoriting stores null, not false, which the favorite == true filter also
                // excludes.
                Tasbih(
                    _id = tasbih._id,
                    quote = tasbih.quote,
                    author = tasbih.author,
                    favorite = null
                )
            } else {
                Toast.makeText(this, "Tanlanganlarga qo'shildi!", Toast.LENGTH_SHORT)
                    .show()
                Tasbih(
                    _id = tasbih._id,
                    quote = tasbih.quote,
                    author = tasbih.author,
                    favorite = true
                )
            }
            viewModel.updateTasbih(updated)
        }

        title = resources.getString(R.string.setings)

        viewModel.tasbihList.observe(this) {
            // Keeps only entries whose favorite is exactly true; because the adapter returns
            // POSITION_NONE, notifyDataSetChanged rebuilds every page.
            viewPagerAdapter.items = it.filter { tasbih -> tasbih.favorite == true }
            viewPagerAdapter.notifyDataSetChanged()
            // Tests the unfiltered list, so the first page is selected after every non-empty
            // emission, including the one that follows a toggle.
            if (it.isNotEmpty()) {
                viewPager.currentItem = DEFAULT_VALUE
            }
        }

        viewPager.adapter = viewPagerAdapter

        // Load an interstitial only when the stored time is unset or more than 300 seconds old
        val lastClickTime = preferences?.getLong("time", 0L)
        val currentClickTime: Long = System.currentTimeMillis() / 1000
        // Both values are in seconds: with 1000 stored, 1301 loads and 1300 does not; an unset
        // value reads as 0 and loads.
        if (currentClickTime > lastClickTime!! + 300 || lastClickTime == 0L) {
            interstitialAdLoader = InterstitialAdLoader(this).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Stored for the back callback; nothing shows it here.
                        this@FavoriteActivity.interstitialAd = interstitialAd

                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {

                    }
                })
            }
            val adRequestConfiguration =
                AdRequestConfiguration.Builder("R-M-2371190-5").build()
            interstitialAdLoader?.loadAd(adRequestConfiguration)
        }
        val bannerAdView = BannerAdView(this)
        bannerAdView.setAdUnitId("R-M-2371190-4")
        bannerAdView.setAdSize(BannerAdSize.fixedSize(this, 320, 50))
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Load an ad.
        bannerAdView.loadAd(adRequest)
        // Added before loading finishes; the frame is made visible only in onAdLoaded.
        binding.frameLayout2.addView(bannerAdView)
        bannerAdView.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                binding.frameLayout2.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
            }

            override fun onAdClicked() {}
            override fun onLeftApplication() {}
            override fun onReturnedToApplication() {}
            override fun onImpression(impressionData: ImpressionData?) {
            }
        })

        // Sends toolbar navigation through the dispatcher, so it reaches the same callback as the
        // system back.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With a loaded ad, the ad is shown with FavoriteAdListener attached and finish is
                // not called here; without one, the activity finishes.
                interstitialAd?.let {
                    it.setAdEventListener(
                        FavoriteAdListener(
                            this@FavoriteActivity
                        )
                    )
                    interstitialAd?.show(this@FavoriteActivity)
                } ?: finish()
            }
        }
        onBackPressedDispatcher.addCallback(callback)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches both listeners and drops both references when the activity is destroyed.
        interstitialAdLoader?.setAdLoadListener(null)
        interstitialAdLoader = null

        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }
}
