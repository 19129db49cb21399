/*
 * Robolectric tests of the app's three ad placements. They cover the banner frame on the main
 * screen and the ad tied to leaving the favorites screen, which is rationed by a time in seconds
 * kept under "time" in the "token_name" preferences. They also cover the native ad at the top of
 * the exit dialog.
 */
package tj.padar.a1001maqol.ads

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.activities.FavoriteActivity
import tj.padar.a1001maqol.activities.MainActivity
import tj.padar.a1001maqol.freshProcess

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun reset() = freshProcess()

    @Test
    fun mainBannerFrameShowsOnceTheAdLoads() {
        // Built with create() only, and the frame is read before the main looper runs its queued
        // tasks; the test expects it hidden until then and shown after idle, so the ad result must
        // arrive through that queue.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val frame = main.findViewById<View>(R.id.frameLayout)
        assertEquals(View.GONE, frame.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, frame.visibility)
    }

    @Test
    fun leavingFavoritesShowsTheAdAtMostOnceIn300Seconds() {
        // Seconds, the same unit as the stored "time" value compared below.
        val now = System.currentTimeMillis() / 1000
        val first = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        first.onBackPressedDispatcher.onBackPressed()
        val prefs = first.getSharedPreferences("token_name", Context.MODE_PRIVATE)
        assertTrue(first.isFinishing && prefs.getLong("time", 0) >= now)

        // A time 200 seconds back lies inside the 300-second window, so the second exit must leave
        // it untouched: with now = 1000 the stored 800 stays 800.
        prefs.edit().putLong("time", now - 200).commit()
        val second = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        second.onBackPressedDispatcher.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(now - 200, prefs.getLong("time", 0))
    }

    @Test
    fun exitDialogPutsTheBoundNativeAdFirst() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the main screen opens the exit dialog, the latest one shown; the ad must be
        // llExit's first child, visible, with a non-empty title to show it was bound.
        val ad = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.llExit).getChildAt(0)
        assertTrue(ad is NativeAdView && ad.visibility == View.VISIBLE)
        assertTrue(ad.findViewById<TextView>(R.id.title).text.isNotEmpty())
    }
}
