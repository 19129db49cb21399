/*
 * getAll runs once here, so every reader of tasbihList shares one live list, which reads the table
 * only while observed.
 */
package tj.padar.a1001maqol.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.dao.TasbihDao;
import tj.padar.a1001maqol.model.Tasbih;

// The quote repository: the DAO and its live list of all quotes.
public final class TasbihRepository {
    public final TasbihDao tasbihDao;
    public final LiveData<List<Tasbih>> tasbihList;

    public TasbihRepository(TasbihDao dao) {
        tasbihDao = dao;
        tasbihList = dao.getAll();
    }
}
