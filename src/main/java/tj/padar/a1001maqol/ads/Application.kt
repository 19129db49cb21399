/*
 * Sets up process-wide services when the app starts. onCreate runs the base class setup first,
 * then starts Firebase, turns on instream ad group preloading, and starts the mobile ads SDK with
 * logging on. It then applies dynamic colors. An ActivityWatcher over the main, favorite and
 * settings activities is built lazily, only when it is first read.
 */
package tj.padar.a1001maqol.ads

import base.BaseApplication

import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds

import tj.padar.a1001maqol.activities.FavoriteActivity
import tj.padar.a1001maqol.activities.MainActivity
import tj.padar.a1001maqol.activities.SettingActivity

import watcher.ActivityWatcher

class Application : BaseApplication() {
    private val appModule: Lazy<ActivityWatcher> = lazy {
        ActivityWatcher(
            this@Application, listOf(
                MainActivity::class.java,
                FavoriteActivity::class.java,
                SettingActivity::class.java
            )
        )
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreate() {
        super.onCreate()
        com.google.firebase.FirebaseApp.initializeApp(this)

        MobileInstreamAds.setAdGroupPreloading(true)
        // The completion callback is empty, so nothing here waits for the ads SDK to be ready.
        MobileAds.initialize(this) { }
        MobileAds.enableLogging(true)
        // applies dynamic colors, with default options, to every activity that gets created
        com.google.android.material.color.DynamicColors.applyToActivitiesIfAvailable(this)
    }
}
