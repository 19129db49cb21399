/*
 * Applies the choice picked in a dialog in SettingActivity: it stores the index, applies the
 * matching theme, shows that subject's label, then dismisses the dialog.
 */
package app.peldero

import android.content.DialogInterface

import tj.padar.a1001maqol.R
import tj.padar.a1001maqol.activities.SettingActivity

class SubjectChoiceListener(
    private val activity: SettingActivity
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.themeNo = which

        // Indices 0 and 1 map directly, and any other value, including negative ones, falls to
        // theme 2 and subject3, while themeNo keeps the raw index.
        when (which) {
            0 -> {
                activity.applyTheme(0)
                activity.binding.tvSubject.setText(activity.resources.getString(R.string.subject1))
            }
            1 -> {
                activity.applyTheme(1)
                activity.binding.tvSubject.setText(activity.resources.getString(R.string.subject2))
            }
            else -> {
                activity.applyTheme(2)
                activity.binding.tvSubject.setText(activity.resources.getString(R.string.subject3))
            }
        }

        dialog!!.dismiss()
    }
}
