package androidx.appcompat.widget;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.dao.TasbihDao;
import tj.padar.a1001maqol.model.Tasbih;

// The quote repository: the DAO and its live list of all quotes.
public final class l_2 {
    public final TasbihDao b;
    public final LiveData<List<Tasbih>> c;

    public l_2(TasbihDao dao) {
        b = dao;
        c = dao.getAll();
    }
}
