/*
 * Dismisses the given dialog, then finishes the MainActivity, whenever the view it is attached to
 * is clicked.
 */
package app.peldero

import android.app.Dialog
import android.view.View

import tj.padar.a1001maqol.activities.MainActivity

class DialogExitClickListener(
    private val dialog: Dialog,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        activity.finish()
    }
}
