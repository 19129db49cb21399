package settingbinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

/**
 * The views of activity_setting that SettingActivity and its listeners use.
 */
class ActivitySettingBinding(
    val root: RelativeLayout,
    val appbar: AppBarLayout,
    val subject: RelativeLayout,
    val toolbar: Toolbar,
    val tvSubject: TextView,
    val tvVersion: TextView
)
