/*
 * Drives the real screens through Robolectric: the quote pager and its stored position, copy and
 * share, starring and the favorites screen, the theme choice, the back button and the store links.
 * Quote lists reach the screen from a background read, so helpers idle the main looper until they
 * arrive. page finds the visible page by its counter, and storedFavorite checks the favorite
 * column directly in main.db.
 */
package tj.padar.a1001maqol.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.freshProcess
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = freshProcess()

    private fun await(ok: () -> Boolean) {
        // Up to 500 rounds of idling the main looper, checking, then sleeping 10 ms: about five
        // seconds before failing.
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (ok()) return; Thread.sleep(10) }
        fail("timed out")
    }

    private fun <T : Activity> open(type: Class<T>, pager: Int, intent: Intent? = null): Pair<T, ViewPager> {
        // setup takes the activity through create, start and resume before the pager is waited on.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        return activity to activity.findViewById<ViewPager>(pager).also { p -> await { p.adapter!!.count > 0 } }
    }

    private fun openMain() = open(MainActivity::class.java, R.id.idViewPager)

    private fun page(pager: ViewPager): View = (0 until pager.childCount).map { pager.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvCount).text.startsWith("${pager.currentItem + 1}/") }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Returns null for SQL NULL, otherwise the stored int; the row for the ID is taken to exist.
     */
    private fun storedFavorite(id: Int) = app.openOrCreateDatabase("main.db", 0, null)
        .rawQuery("SELECT favorite FROM hikmat_table WHERE _id = ?", arrayOf("$id"))
        .use { it.moveToFirst(); if (it.isNull(0)) null else it.getInt(0) }

    private fun select(activity: MainActivity, id: Int) =
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.navView).menu.findItem(id))

    /**
     * The drawable resource the star image was created from.
     */
    private fun starOf(view: View) = shadowOf(view.findViewById<ImageView>(R.id.imgFav).drawable).createdFromResId

    @Test
    fun pagerHoldsDatabaseQuotesAndReopensOnStoredPage() {
        val (_, pager) = openMain()
        val quotes = app.openOrCreateDatabase("main.db", 0, null).rawQuery("SELECT quote FROM hikmat_table", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        // Both lists are compared position by position, in the order each query returns them.
        assertEquals(quotes, (0 until quotes.size).map { (pager.adapter as app.quote.QuoteSliderAdapter).items[it].quote })
        assertEquals("1/${quotes.size}", text(page(pager), R.id.tvCount))
        // Item 2 shows "3/N"; a new main screen opening there shows that the position was stored.
        pager.currentItem = 2
        val (_, reopened) = openMain()
        assertEquals("3/${quotes.size}", text(page(reopened), R.id.tvCount))
    }

    @Test
    fun copyAndShareTakeQuoteAndAuthor() {
        val (activity, pager) = openMain()
        val page = page(pager)
        // Copy and share both use the quote, a space, a newline, then the author.
        val expected = text(page, R.id.tvQuote) + " \n" + text(page, R.id.tvAuthor)
        page.findViewById<View>(R.id.imgCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(expected, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Nusxa ko'chirildi!", ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.imgShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun starIsStoredAndFavoritesScreenListsOnlyFavorites() {
        val (activity, pager) = openMain()
        // With no favorites yet, the menu item only shows a toast and starts nothing.
        select(activity, R.id.favorite)
        assertEquals(app.getString(R.string.favorites_list_empty), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        pager.currentItem = 1
        page(pager).findViewById<View>(R.id.imgFav).performClick()
        assertEquals(R.drawable.ic_star, starOf(page(pager)))
        val adapter = pager.adapter as app.quote.QuoteSliderAdapter
        // The icon changed at once; the list updates only after the background write and reread,
        // so it is awaited.
        await { adapter.items[1].favorite == true }
        assertEquals(1, storedFavorite(adapter.items[1]._id))

        select(activity, R.id.favorite)
        val intent = shadowOf(activity).nextStartedActivity
        val (_, favorites) = open(FavoriteActivity::class.java, R.id.idViewPager2, intent)
        // The favorites screen lists exactly the one starred quote.
        assertEquals(listOf(adapter.items[1]), (favorites.adapter as app.quote.QuoteSliderAdapter).items)

        page(favorites).findViewById<View>(R.id.imgFav).performClick()
        // Unstarring there updates both screens: the main list's item goes back to null, not
        // false, and the favorites pager empties.
        await { adapter.items[1].favorite == null && favorites.childCount == 0 }
        // Stored as SQL NULL, matching how update writes a null favorite.
        assertNull(storedFavorite(adapter.items[1]._id))
        assertEquals(R.drawable.ic_star_border, starOf(page(pager)))
    }

    @Test
    fun choosingNightStoresAndShowsIt() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.subject).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 1 is the second entry, subject2.
        dialog.listView.performItemClick(null, 1, 1)
        // ThemeNo defaults to 0 when unset, so reading 1 means the choice was stored.
        assertEquals(1, app.getSharedPreferences("Themes", Context.MODE_PRIVATE).getInt("ThemeNo", 0))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(app.getString(R.string.subject2), activity.binding.tvSubject.text)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backClosesDrawerThenRatesThenLeaves() {
        val (activity, _) = openMain()
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        // The first back press with the drawer open only closes it: two seconds of looper time and
        // computeScroll finish the drawer's animation, and no dialog appears.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.binding.drawerLayout.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // With the drawer closed, back opens the exit dialog; tvYas opens the store page, stores
        // TOKEN_EXIT as true and finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.strExitDialog), text(dialog.findViewById(R.id.llExit), R.id.tvBody))
        dialog.findViewById<View>(R.id.tvYas).performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(app.getSharedPreferences("EXIT", Context.MODE_PRIVATE).getBoolean("TOKEN_EXIT", false))
        assertTrue(activity.isFinishing)

        val (again, _) = openMain()
        // With TOKEN_EXIT stored, the next main screen's exit dialog shows strExitDialog5, and
        // tvYas there still finishes.
        again.onBackPressedDispatcher.onBackPressed()
        val second = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.strExitDialog5), text(second.findViewById(R.id.llExit), R.id.tvBody))
        second.findViewById<View>(R.id.tvYas).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun storeLinksFallBackToTheWebPage() {
        val (activity, _) = openMain()
        // Robolectric starts any intent unless checkActivities is on, so the market link goes
        // through here.
        select(activity, R.id.like)
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // Now only the web page resolves, so starting the market link fails and the screen falls
        // back to the web address.
        shadowOf(app).checkActivities(true)
        select(activity, R.id.like)
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }
}
