/*
 * Reads every quote as an observable list and writes one quote back.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tj.padar.a1001maqol.model.Tasbih;

public interface TasbihDao {
    LiveData<List<Tasbih>> getAll();

    void update(Tasbih tasbih);
}
