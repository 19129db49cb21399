/*
 * Inflates activity_main and looks up its views by ID, wrapping the included app bar and content
 * in their own binding objects. Each lookup throws at once when an ID is missing, so a layout
 * change shows up at inflation rather than at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.navigation.NavigationView
import tj.padar.a1001maqol.R

/**
 * Binds activity_main: the drawer, its navigation view and the included app bar.
 */
class ActivityMainBinding(val root: DrawerLayout, val appBarMain: AppBarMainBinding, val navView: NavigationView) {
    /**
     * Another name for root, the drawer itself.
     */
    val drawerLayout: DrawerLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Inflated without a parent and not attached, so the caller must set root as the
            // content view.
            val root = inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout
            return ActivityMainBinding(root, AppBarMainBinding(requiredView(root, R.id.appBarMain)), requiredView(root, R.id.navView))
        }
    }
}

/** The included app bar: the toolbar and the included content. */
class AppBarMainBinding(root: View) {
    val toolbar: Toolbar = requiredView(root, R.id.toolbar)
    val contentMain = ContentMainBinding(requiredView(root, R.id.contentMain))
}

/** The included content: the frame the banner is added to. */
class ContentMainBinding(root: View) {
    val frameLayout: FrameLayout = requiredView(root, R.id.frameLayout)
}

// Fails when a required child view is absent from the inflated layout
private fun <T : View> requiredView(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
