package favoritebinding

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar

/**
 * The views of activity_favorite that FavoriteActivity keeps.
 */
class ActivityFavoriteBinding(val root: RelativeLayout, val frameLayout2: FrameLayout, val toolbar: Toolbar)
