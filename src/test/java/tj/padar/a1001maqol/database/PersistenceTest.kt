/*
 * Robolectric tests of the "main.db" database as seen through MainViewModel: the rows its list
 * exposes, favorite changes written back to hikmat_table, and refusal of an existing file whose
 * table differs. reset runs before and after every test, so each one opens a new database. await
 * copes with results that arrive later by draining the main looper, reading and sleeping 10 ms,
 * until the check passes or 5 seconds go by.
 */
package tj.padar.a1001maqol.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tj.padar.a1001maqol.model.Tasbih

@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() {
        // Clearing the singleton makes the next MainViewModel open the database afresh instead of
        // reusing one tied to the deleted file.
        UserDatabase.INSTANCE = null
        app.deleteDatabase("main.db")
    }

    /**
     * On timeout it still returns the last value, so the assertion that follows reports what was
     * actually read.
     */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (ok(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(10)
        }
    }

    /**
     * Reads row 1 straight from the table, bypassing the model, to see what was stored: favorite
     * true must be kept as 1 and null as SQL NULL, not 0.
     */
    private fun storedFavorite(): Int? {
        val c = UserDatabase.INSTANCE!!.database.query("SELECT favorite FROM hikmat_table WHERE _id = 1")
        c.use { it.moveToFirst(); return if (it.isNull(0)) null else it.getInt(0) }
    }

    @Test
    fun listHoldsPackagedRowsAndFollowsUpdates() {
        val model = MainViewModel(app)
        var list: List<Tasbih>? = null
        model.tasbihList.observeForever { list = it }
        await({ list }) { it != null }
        // A new database must already hold six rows, the first with _id 1, text in quote and
        // author, and no favorite set.
        assertEquals(6, list!!.size)
        val first = list!![0]
        assertEquals(1, first._id)
        assertTrue(first.quote.isNotEmpty() && first.author.isNotEmpty())
        assertEquals(null, first.favorite)

        model.updateTasbih(first.copy(favorite = true))
        // The observer kept by observeForever must receive the changed row, so the list follows
        // table updates.
        assertEquals(true, await({ list!![0].favorite }) { it == true })
        assertEquals(1, storedFavorite())

        model.updateTasbih(first.copy(favorite = null))
        assertEquals(null, await({ list!![0].favorite }) { it == null })
        assertEquals(null, storedFavorite())
    }

    @Test
    fun differingTableIsRefused() {
        // The file is made before any model opens it, with hikmat_table lacking the favorite
        // column.
        val file = app.getDatabasePath("main.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE hikmat_table(`_id` INTEGER PRIMARY KEY NOT NULL, quote TEXT NOT NULL, author TEXT NOT NULL)")
        }
        // The constructor itself must throw, with a message naming the expected and the found
        // table.
        val e = assertThrows(IllegalStateException::class.java) { MainViewModel(app) }
        assertTrue(e.message!!.contains("Expected") && e.message!!.contains("Found"))
    }
}
