/*
 * Each click builds a fresh single-choice dialog of the three theme names, checks
 * activity.themeNo's entry, and passes the choice to a SubjectChoiceListener.
 */
package listeners

import android.view.View
import androidx.appcompat.app.AlertDialog

import app.peldero.SubjectChoiceListener

import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.activities.SettingActivity

/**
 * Opens the theme choice: follow the system, night or day, with the current one checked.
 */
class SettingClickListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // List order is the stored number: picking index 1, the second name, stores ThemeNo 1 and
        // turns on night mode.
        val subjects = arrayOf(R.string.subject1, R.string.subject2, R.string.subject3).map { activity.getString(it) }
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(subjects.toTypedArray(), activity.themeNo, SubjectChoiceListener(activity))
            .show()
    }
}
