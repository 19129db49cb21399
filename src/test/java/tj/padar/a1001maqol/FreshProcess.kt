/*
 * The database singleton is cleared directly; the factory's sInstance is private, so it is cleared
 * by reflection on the class.
 */
package tj.padar.a1001maqol

import androidx.lifecycle.ViewModelProvider
import tj.padar.a1001maqol.database.UserDatabase

/**
 * Each test gets a new Application with empty files, as a new install would; what the process
 * keeps in statics (the open database, the view model factory holding the old Application) goes.
 */
fun freshProcess() {
    UserDatabase.INSTANCE = null
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}
