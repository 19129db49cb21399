/*
 * Shows the settings screen: it reads the saved theme number, applies the matching night mode
 * before inflating the layout, labels the theme row from the same number and hands row clicks to
 * SettingClickListener. Like FavoriteActivity, it requests an interstitial when the stored "time"
 * is old enough and shows it on back if loaded, else finishes. onDestroy detaches the ad
 * listeners.
 */
package tj.padar.a1001maqol.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import app.peldero.SettingAdListener
import listeners.SettingClickListener
import settingbinding.ActivitySettingBinding
import tj.padar.a1001maqol.R

class SettingActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var interstitialAd: InterstitialAd? = null
    private var interstitialAdLoader: InterstitialAdLoader? = null

    var preferences: SharedPreferences? = null

    lateinit var binding: ActivitySettingBinding

    /**
     * Theme choice read from the "Themes" preferences under "ThemeNo"; 0 when none is saved.
     */
    var themeNo = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = getSharedPreferences("Themes", MODE_PRIVATE)
        themeNo = sharedPreferences.getInt("ThemeNo", 0)
        // Runs before inflating, so the night mode is set before any view of this screen exists.
        applyTheme(themeNo)

        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)

        // Fails when a required child view is absent from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appbar = ViewBindings.findChildViewById<View>(view, R.id.appbar) as AppBarLayout? ?: missingView(R.id.appbar)
        val subject = ViewBindings.findChildViewById<View>(view, R.id.subject) as RelativeLayout? ?: missingView(R.id.subject)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)
        val tvSubject = ViewBindings.findChildViewById<View>(view, R.id.tvSubject) as TextView? ?: missingView(R.id.tvSubject)
        val tvVersion = ViewBindings.findChildViewById<View>(view, R.id.tvVersion) as TextView? ?: missingView(R.id.tvVersion)
        // Binding built by hand from the root and the five child views checked above.
        binding = ActivitySettingBinding(view as RelativeLayout, appbar, subject, toolbar, tvSubject, tvVersion)
        setContentView(binding.root)
        // Holds the "time" value read by the interstitial check below.
        preferences = getSharedPreferences("token_name", MODE_PRIVATE)

        binding.tvVersion.text = resources.getString(R.string.strVersion) + " 1.0.4"
        binding.subject.setOnClickListener(SettingClickListener(this))

        // Uses the same mapping as applyTheme: 0 and 1 have their own labels, and any other number
        // takes subject3.
        binding.tvSubject.text =
            when (themeNo) {
                0 -> {
                    resources.getString(R.string.subject1)
                }

                1 -> {
                    resources.getString(R.string.subject2)
                }

                else -> {
                    resources.getString(R.string.subject3)
                }
            }
        // Sends toolbar navigation through the dispatcher, so it reaches the callback below.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Shows the loaded ad with SettingAdListener attached instead of finishing; with
                // none loaded, finishes at once.
                interstitialAd?.let {
                    it.setAdEventListener(SettingAdListener(this@SettingActivity))
                    interstitialAd?.show(this@SettingActivity)
                } ?: finish()
            }
        }
        onBackPressedDispatcher.addCallback(callback)

        // Load an interstitial only when the stored time is unset or more than 300 seconds old
        val lastClickTime = preferences?.getLong("time", DEFAULT_VALUE.toLong())
        val currentClickTime: Long = System.currentTimeMillis() / 1000
        // Both values are in seconds: with 2000 stored, 2301 loads and 2300 does not;
        // DEFAULT_VALUE gives 0 when unset, which loads.
        if (currentClickTime > lastClickTime!! + 300 || lastClickTime == 0L) {
            interstitialAdLoader = InterstitialAdLoader(this).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Kept only for the back callback to show.
                        this@SettingActivity.interstitialAd = interstitialAd

                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                    }
                })
            }
            val adRequestConfiguration =
                AdRequestConfiguration.Builder("R-M-2371190-3").build()
            interstitialAdLoader?.loadAd(adRequestConfiguration)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the loader and ad listeners and drops both references on destroy.
        interstitialAdLoader?.setAdLoadListener(null)
        interstitialAdLoader = null

        interstitialAd?.setAdEventListener(null)
        interstitialAd = null

    }

    /**
     * Maps 0 to following the system, 1 to night and anything else to day, app-wide through
     * AppCompatDelegate, then saves the activity's themeNo field, not the argument, under
     * "ThemeNo".
     */
    fun applyTheme(themeNo: Int) {
        when (themeNo) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        val sharedPreferencesForLanguage = getSharedPreferences("Themes", MODE_PRIVATE)
        val editor = sharedPreferencesForLanguage.edit()
        editor.putInt("ThemeNo", this.themeNo)
        editor.apply()
    }
}
