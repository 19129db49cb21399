/*
 * On click, opens this app's store page and sets TOKEN_EXIT to true in exitPreferences. It then
 * dismisses the dialog and finishes MainActivity.
 */
package app.peldero

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import tj.padar.a1001maqol.activities.MainActivity

class RateAppClickListener(
    private val dialog: Dialog,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val appPackageName: String = activity.packageName
        // Tries the market: scheme first; if no installed app handles it, the
        // ActivityNotFoundException falls back to the store's https page.
        try {
            activity.startActivity(
                Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
        // exitPreferences must be non-null here, or !! throws before the dialog is dismissed.
        val editor = activity.exitPreferences!!.edit()
        editor.putBoolean("TOKEN_EXIT", true)
        editor.apply()
        dialog.dismiss()
        activity.finish()
    }
}
