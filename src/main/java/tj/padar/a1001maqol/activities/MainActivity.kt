/*
 * Hosts the main screen of a quote-paging app. It applies the saved night-mode choice before
 * inflating the layout, then wires a drawer, a ViewPager of Tasbih items fed by
 * MainViewModel.tasbihList, a bottom banner ad and a native ad loader. The page the user last
 * viewed is saved to the ITEM_KEY preferences on every page change and restored each time the list
 * emits. Back presses are captured to close the drawer or show one of two exit dialogs, chosen by
 * the TOKEN_EXIT flag in the EXIT preferences, which may embed the loaded native ad. Drawer items
 * switch pages, open other activities or launch store and share intents.
 */
package tj.padar.a1001maqol.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.navigation.NavigationView
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import app.quote.QuoteSliderAdapter
import app.peldero.DialogExitClickListener
import app.peldero.RateAppClickListener
import app.peldero.MainBannerListener
import app.peldero.MainNativeAdListener
import databinding.ActivityMainBinding

import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.database.MainViewModel
import tj.padar.a1001maqol.model.Tasbih

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object { const val ZERO = 0 }

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Read only by the back-press handler; it is assigned in onCreate before that handler is
     * registered, so the !! there cannot meet null.
     */
    var exitPreferences: SharedPreferences? = null
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerAdapter: QuoteSliderAdapter
    /**
     * Starts as an empty list in onCreate, so choosing the favorites item before the first
     * emission finds no favorite and shows the empty-list toast.
     */
    private lateinit var imageList: List<Tasbih>
    private lateinit var drawerLayout: DrawerLayout
    lateinit var binding: ActivityMainBinding
    private var themeNo = 0

    private var nativeAdLoader: NativeAdLoader? = null
    /**
     * Public and null until something assigns it; both exit dialogs show the native ad only when
     * this and nativeAdLoader are non-null.
     */
    var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceStateMain: Bundle?) {
        super.onCreate(savedInstanceStateMain)

        // The night mode is set before setContentView so the layout inflates with the chosen mode;
        // 0 follows the system, 1 forces night, and any other stored value, for example 2, forces
        // day.
        val sharedPreferencesTheme = getSharedPreferences("Themes", MODE_PRIVATE)
        themeNo = sharedPreferencesTheme.getInt("ThemeNo", 0)
        when (themeNo) {
            0 -> { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) }
            1 -> { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) }
            else -> { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
        }
        // Writes the resolved number back, so a missing ThemeNo key is stored as 0 after the first
        // launch.
        val editor = getSharedPreferences("Themes", MODE_PRIVATE).edit()
        editor.putInt("ThemeNo", themeNo)
        editor.apply()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)
        drawerLayout = binding.drawerLayout
        val navView = binding.navView
        val toggle = ActionBarDrawerToggle(this, drawerLayout,
            binding.appBarMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navView.setNavigationItemSelectedListener(this)

        exitPreferences = getSharedPreferences("EXIT", MODE_PRIVATE)

        viewPager = findViewById(R.id.idViewPager)
        imageList = ArrayList()

        // The adapter gets the view model directly, and favorite toggles come back through
        // onFavoriteChanged rather than being written by the adapter here.
        viewPagerAdapter = QuoteSliderAdapter(this, viewModel)
        // Toggles the favorite flag of the item and stores it
        viewPagerAdapter.onFavoriteChanged = { _, isFavorite, item ->
            val tasbih: Tasbih
            if (!isFavorite) {
                Toast.makeText(this, "Tanlanganlardan olib tashlandi!", Toast.LENGTH_SHORT).show()
                // Removing a favorite stores null, not false, in the favorite field; the favorites
                // menu check treats anything but true as not a favorite.
                tasbih = Tasbih(item._id, item.quote, item.author, null)
            } else {
                tasbih = Tasbih(item._id, item.quote, item.author, true)
                Toast.makeText(this, "Tanlanganlarga qo'shildi!", Toast.LENGTH_SHORT).show()
            }
            viewModel.updateTasbih(tasbih)
        }

        val sPref = getSharedPreferences("ITEM_KEY", MODE_PRIVATE)

        title = resources.getString(R.string.app_name)

        // Runs on every emission, including any caused by updateTasbih, so the adapter is
        // refreshed and the pager jumps back to the saved page; because onPageSelected saves every
        // move, this normally lands on the page already shown.
        viewModel.tasbihList.observe(this){
            imageList = it
            viewPagerAdapter.items = it
            viewPagerAdapter.notifyDataSetChanged()
            // Opens on the page stored under ITEM_VALUE, which every page change keeps current
            viewPager.currentItem = sPref.getInt("ITEM_VALUE", ZERO)
        }

        // The adapter is attached after the observer is registered; the saved position is applied
        // only once items arrive, since a position past an empty adapter would have nothing to
        // show.
        viewPager.adapter = viewPagerAdapter
        viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                // Every selected page overwrites ITEM_VALUE with apply(), which writes
                // asynchronously, so the value survives relaunch without blocking the UI thread.
                override fun onPageSelected(position: Int) {
                    val editor2 = sPref.edit()
                    editor2?.putInt("ITEM_VALUE", position)
                    editor2.apply()
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            }
        )

        val bannerAdView = BannerAdView(this)
        bannerAdView.setAdUnitId("BANNER_AD_UNIT_ID")
        // The banner is a fixed 320 by 50 size rather than adaptive, and is added to the content
        // frame after loadAd is issued.
        bannerAdView.setAdSize(BannerAdSize.fixedSize(this, 320, 50))
        bannerAdView.loadAd(AdRequest.Builder().build())
        binding.appBarMain.contentMain.frameLayout.addView(bannerAdView)
        bannerAdView.setBannerAdEventListener(MainBannerListener(this))

        // Starts loading the native ad at startup so it may be ready by the time the user presses
        // back; MainNativeAdListener receives this activity.
        nativeAdLoader = NativeAdLoader(this)
        val adRequestConfiguration = NativeAdRequestConfiguration.Builder("NATIVE_AD_UNIT_ID")
        nativeAdLoader?.setNativeAdLoadListener(MainNativeAdListener(this))
        nativeAdLoader?.loadAd(adRequestConfiguration.build())


        // Add the callback
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // The callback is created enabled and never disabled, so back never finishes the
            // activity directly; it closes an open drawer first, otherwise it always shows an exit
            // dialog.
            override fun handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    // A missing TOKEN_EXIT counts as false, which picks the first dialog with the
                    // strExitDialog text and delegates its No and Yes taps to
                    // DialogExitClickListener and RateAppClickListener.
                    if (!exitPreferences!!.getBoolean("TOKEN_EXIT", false)) {
                        val dialog = Dialog(this@MainActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        if (dialog.window != null) {
                            // A transparent window background lets the rounded or padded shape of
                            // exit_dialog show instead of the default dialog frame.
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        dialog.setContentView(R.layout.exit_dialog)
                        val tvBody = dialog.findViewById<TextView>(R.id.tvBody)
                        tvBody.text = resources.getString(R.string.strExitDialog)
                        val tvNo = dialog.findViewById<TextView>(R.id.tvNo)
                        tvNo.setOnClickListener(DialogExitClickListener(dialog,this@MainActivity))
                        val tvYes = dialog.findViewById<TextView>(R.id.tvYas)
                        tvYes.setOnClickListener(RateAppClickListener(dialog,this@MainActivity))
                        if (nativeAdLoader == null || nativeAd == null) {} else {
                            val adLayout = dialog.findViewById<LinearLayout>(R.id.llExit)
                            // Inflated with no parent and cast to NativeAdView, so the root of
                            // yandex_native_adview_main must be a NativeAdView or the cast throws
                            // ClassCastException.
                            val yandexNativeAd = layoutInflater.inflate(R.layout.yandex_native_adview_main, null)
                            val nativeAdView = NativeAdViewBinder.Builder(yandexNativeAd as NativeAdView)
                                .setAgeView(yandexNativeAd.findViewById(R.id.age))
                                .setBodyView(yandexNativeAd.findViewById(R.id.body))
                                .setCallToActionView(yandexNativeAd.findViewById(R.id.call_to_action))
                                .setDomainView(yandexNativeAd.findViewById(R.id.domain))
                                .setFaviconView(yandexNativeAd.findViewById(R.id.favicon))
                                .setFeedbackView(yandexNativeAd.findViewById(R.id.feedback))
                                .setIconView(yandexNativeAd.findViewById(R.id.icon))
                                .setMediaView(yandexNativeAd.findViewById(R.id.media))
                                .setPriceView(yandexNativeAd.findViewById(R.id.price))
                                .setRatingView(yandexNativeAd.findViewById(R.id.rating))
                                .setReviewCountView(yandexNativeAd.findViewById(R.id.review_count))
                                .setSponsoredView(yandexNativeAd.findViewById(R.id.sponsored))
                                .setTitleView(yandexNativeAd.findViewById(R.id.title))
                                .setWarningView(yandexNativeAd.findViewById(R.id.warning))
                                .build()
                            try {
                                // A NativeAdException from binding is only logged; the ad view is
                                // still added to the dialog either way.
                                nativeAd?.bindNativeAd(nativeAdView)
                                yandexNativeAd.visibility = View.VISIBLE
                            } catch (exception: NativeAdException) {
                                Log.d("TAGTAG", "exception: " + exception.message)
                            }
                            // Index 0 puts the ad above every other child of llExit.
                            adLayout.addView(yandexNativeAd, ZERO)
                        }
                        dialog.show()
                    } else {
                        // With TOKEN_EXIT true the dialog shows strExitDialog5, No only dismisses
                        // it, and Yes closes this activity and every activity below it in the same
                        // task through finishAffinity.
                        val dialog = Dialog(this@MainActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        if (dialog.window != null) {
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                        dialog.setContentView(R.layout.exit_dialog)
                        val tvBody = dialog.findViewById<TextView>(R.id.tvBody)
                        tvBody.text = resources.getString(R.string.strExitDialog5)
                        val tvNo = dialog.findViewById<TextView>(R.id.tvNo)
                        tvNo.setOnClickListener {
                            dialog.dismiss()
                        }
                        val tvYes = dialog.findViewById<TextView>(R.id.tvYas)
                        tvYes.setOnClickListener{
                            finishAffinity()
                        }
                        if (nativeAdLoader == null || nativeAd == null) {} else {
                            val adLayout = dialog.findViewById<LinearLayout>(R.id.llExit)
                            val yandexNativeAd = layoutInflater.inflate(R.layout.yandex_native_adview_main, null)
                            // Same binding steps as the first dialog, with the same layout and
                            // view ids, so a change to the ad layout must be made in both places.
                            val nativeAdView = NativeAdViewBinder.Builder(yandexNativeAd as NativeAdView)
                                .setAgeView(yandexNativeAd.findViewById(R.id.age))
                                .setBodyView(yandexNativeAd.findViewById(R.id.body))
                                .setCallToActionView(yandexNativeAd.findViewById(R.id.call_to_action))
                                .setDomainView(yandexNativeAd.findViewById(R.id.domain))
                                .setFaviconView(yandexNativeAd.findViewById(R.id.favicon))
                                .setFeedbackView(yandexNativeAd.findViewById(R.id.feedback))
                                .setIconView(yandexNativeAd.findViewById(R.id.icon))
                                .setMediaView(yandexNativeAd.findViewById(R.id.media))
                                .setPriceView(yandexNativeAd.findViewById(R.id.price))
                                .setRatingView(yandexNativeAd.findViewById(R.id.rating))
                                .setReviewCountView(yandexNativeAd.findViewById(R.id.review_count))
                                .setSponsoredView(yandexNativeAd.findViewById(R.id.sponsored))
                                .setTitleView(yandexNativeAd.findViewById(R.id.title))
                                .setWarningView(yandexNativeAd.findViewById(R.id.warning))
                                .build()
                            try {
                                nativeAd?.bindNativeAd(nativeAdView)
                                yandexNativeAd.visibility = View.VISIBLE
                            } catch (exception: NativeAdException) {
                                Log.d("TAGTAG", "exception: " + exception.message)
                            }
                            adLayout.addView(yandexNativeAd, ZERO)
                        }
                        dialog.show()
                    }
                }
            }
        })

    }

    /**
     * Every branch falls through to the single return true, so any drawer item is reported as
     * handled and is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
                // Jumps to the first page; onPageSelected then stores 0 as the saved position when
                // the page actually changes.
                viewPager.currentItem = ZERO
            }
            R.id.favorite -> {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
                // Set to true as soon as one item has favorite equal to true and the loop stops,
                // so a true value means at least one favorite exists and FavoriteActivity is
                // opened.
                var favoriteEmpty = false
                for (tasbih in imageList) {
                    if (tasbih.favorite == true) {
                        favoriteEmpty = true
                        break
                    } else { favoriteEmpty = false }
                }
                if (favoriteEmpty) {
                    startActivity(Intent(this,FavoriteActivity::class.java))
                } else {
                    Toast.makeText(this, resources.getString(R.string.favorites_list_empty), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.setting -> {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)
                }
                val settingIntent = Intent(this,SettingActivity::class.java)
                startActivity(settingIntent)
            }
            // Unlike home, favorite and setting, this and the branches below leave the drawer open
            // while the new screen starts.
            R.id.like -> {
                val appPackageName: String = this.packageName
                try {
                    // The market scheme is tried first; if no installed app handles it, the
                    // ActivityNotFoundException switches to the web listing, whose own
                    // startActivity is not guarded.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (google: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
            R.id.apps -> {
                try {
                    // Opens a developer page in the store app, falling back to the web page on
                    // ActivityNotFoundException in the same way as the like item.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=1234567890123456789"))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=1234567890123456789")))
                }
            }
            R.id.share -> {
                val share = Intent(Intent.ACTION_SEND)
                // Only the package name is shared, built into a store link; the chooser lets the
                // user pick any app that accepts text/plain.
                val shareBody = this.packageName
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$shareBody")
                startActivity(Intent.createChooser(share, "Share via"))
            }
            R.id.namoz -> {
                try {
                    // Opens a fixed package's store listing rather than this app's, with the same
                    // market-then-web fallback as the branches above.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=uz.namoz_uqiyman"))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=uz.namoz_uqiyman")))
                }
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.settings_menu, menu)
        // Returning true makes the settings_menu items appear in the toolbar.
        return true
    }

    /**
     * The setting id shares a value with the drawer item, so both routes open SettingActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.setting -> { startActivity(Intent(this, SettingActivity::class.java)) }
        }
        // After starting SettingActivity the call still goes to the superclass, and its result,
        // not true, is returned, so other ids such as the toggle's home button keep their default
        // handling.
        return super.onOptionsItemSelected(item)
    }

}
