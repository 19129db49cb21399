/*
 * Gives the UI a live list of Tasbih rows and a way to save a changed row. The init block reuses
 * the shared database or opens it. It wraps that database's DAO in a TasbihRepository and exposes
 * the repository's LiveData. updateTasbih writes through the DAO on the IO dispatcher inside
 * viewModelScope, so the caller's thread is not blocked.
 */
package tj.padar.a1001maqol.database

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import storage.LocalDatabase

import tj.padar.a1001maqol.model.Tasbih

class MainViewModel(application: Application): AndroidViewModel(application) {

    private val tasbihRepository: TasbihRepository
    val tasbihList: LiveData<List<Tasbih>>

    init {
        // the database is opened once and shared through UserDatabase.INSTANCE
        var database = UserDatabase.INSTANCE
        if (database == null) {
            database = synchronized(UserDatabase.Companion) {
                val builder = LocalDatabase.Builder<UserDatabase>(application.applicationContext)
                builder.name = "main.db"
                val created = builder.build()
                UserDatabase.INSTANCE = created
                created
            }
        }
        val tasbihDao = database.getTasbihDao()
        tasbihRepository = TasbihRepository(tasbihDao)
        // tasbihList is the repository's LiveData object itself, so observers see whatever that
        // source emits.
        tasbihList = tasbihRepository.tasbihList
    }

    fun updateTasbih(tasbih: Tasbih) {
        viewModelScope.launch(Dispatchers.IO) {
            tasbihRepository.tasbihDao.update(tasbih)
        }
    }


}
