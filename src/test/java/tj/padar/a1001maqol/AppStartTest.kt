/*
 * launch builds, through setup, an activity of the class an intent names, as the system would
 * start it. The test steps the main looper's clock to show the splash waits three seconds before
 * starting MainActivity. It then waits for the quote pager to fill and finds the visible page.
 */
package tj.padar.a1001maqol

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tj.padar.a1001maqol.activities.MainActivity
import tj.padar.a1001maqol.activities.SplashActivity
import java.time.Duration

/**
 * The start, as the launcher and the activity manager would run it: the package's launch intent,
 * the splash, then the activity it starts. Prints what the main screen shows. The README's start
 * command runs this class alone.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    @Before
    fun reset() = freshProcess()

    @Test
    fun launchIntentOpensSplashThenMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Taken before launch, so the delay counts from the launch itself; if launch used 40 ms of
        // clock, the first idle is 2959 ms, reaching 2999.
        val started = SystemClock.uptimeMillis()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(SplashActivity::class.java, splash.javaClass)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(started + 2999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // One more millisecond reaches 3000, and the splash starts MainActivity.
        looper.idleFor(Duration.ofMillis(1))
        val main = launch(shadowOf(splash).nextStartedActivity)
        assertEquals(MainActivity::class.java, main.javaClass)

        val pager = main.findViewById<ViewPager>(R.id.idViewPager)
        // The list arrives from the reader thread, so this polls up to 200 times, sleeping 10 ms
        // and idling the looper to deliver the posted value.
        for (i in 0 until 200) if (pager.adapter!!.count == 0) { Thread.sleep(10); looper.idle() }
        // The pager keeps neighbouring pages as children; the shown one has a counter beginning
        // with its position plus one, as "1/" at item 0.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { page: View ->
            page.findViewById<TextView>(R.id.tvCount).text.startsWith("${pager.currentItem + 1}/")
        }
        fun text(id: Int) = page.findViewById<TextView>(id).text
        println("${main.title}\n${text(R.id.tvCount)}\n${text(R.id.tvQuote)}\n${text(R.id.tvAuthor)}")
    }
}
