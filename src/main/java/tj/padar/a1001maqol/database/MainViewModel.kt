package tj.padar.a1001maqol.database

import android.app.Application

import androidx.appcompat.widget.l_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.dao.TasbihDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import storage.LocalDatabase

import tj.padar.a1001maqol.model.Tasbih

class MainViewModel(application: Application): AndroidViewModel(application) {

    private val tasbihRepository: l_2
    val tasbihList: LiveData<List<Tasbih>>

    init {
        // the database is opened once and shared through UserDatabase.INSTANCE
        var database = UserDatabase.INSTANCE
        if (database == null) {
            database = synchronized(UserDatabase.Companion) {
                // The application context is used because the database outlives any single
                // activity or view model.
                val builder = LocalDatabase.Builder<UserDatabase>(application.applicationContext)
                builder.name = "main.db"
                val created = builder.build()
                UserDatabase.INSTANCE = created
                created
            }
        }
        val tasbihDao = database.getTasbihDao()
        tasbihRepository = l_2(tasbihDao)
        // The cast is unchecked for the element type; a mismatched list type only fails when an
        // element is read.
        tasbihList = tasbihRepository.c as LiveData<List<Tasbih>>
    }

    fun updateTasbih(tasbih: Tasbih) {
        // Dispatchers.IO keeps the database write off the main thread; the write is cancelled if
        // the view model is cleared before it starts.
        viewModelScope.launch(Dispatchers.IO) {
            (tasbihRepository.b as TasbihDao).update(tasbih)
        }
    }


}
