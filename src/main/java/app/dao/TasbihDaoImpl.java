/*
 * Reads and writes the quotes in hikmat_table as Tasbih objects. Each getAll call makes a new live
 * list. While that list has active observers, it listens to the database's table tracker and
 * rereads the whole table on the reader thread. update writes one row by its _id, then tells the
 * tracker, so every active list queues a fresh read whose result reaches observers through
 * postValue.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.handlers.BaseDatabase;
import app.handlers.TableTracker;
import tj.padar.a1001maqol.model.Tasbih;

public final class TasbihDaoImpl implements TasbihDao {
    private static final String TABLE = "hikmat_table";
    // One reader thread, so reads post their lists in the order they were asked for.
    private static final Executor READER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tasbih-reader");
        thread.setDaemon(true);
        return thread;
    });

    private final BaseDatabase database;

    public TasbihDaoImpl(BaseDatabase database) {
        this.database = database;
    }

    @Override
    public LiveData<List<Tasbih>> getAll() {
        return new AllLiveData();
    }

    @Override
    public void update(Tasbih tasbih) {
        // A null favorite is stored as SQL NULL, true as 1 and false as 0; readAll maps these back
        // the same way.
        Boolean favorite = tasbih.getFavorite();
        database.getDatabase().execSQL("UPDATE " + TABLE + " SET quote = ?, author = ?, favorite = ? WHERE _id = ?",
                new Object[]{tasbih.getQuote(), tasbih.getAuthor(), favorite == null ? null : favorite ? 1 : 0, tasbih.get_id()});
        // Notified after execSQL returns, so the reads it queues see the new row.
        database.getTracker().notifyWrite(TABLE);
    }

    private List<Tasbih> readAll() {
        Cursor cursor = database.getDatabase().query("SELECT * FROM " + TABLE);
        try {
            // A missing column throws IllegalArgumentException; the finally still closes the
            // cursor.
            int id = cursor.getColumnIndexOrThrow("_id");
            int quote = cursor.getColumnIndexOrThrow("quote");
            int author = cursor.getColumnIndexOrThrow("author");
            int favorite = cursor.getColumnIndexOrThrow("favorite");
            List<Tasbih> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext())
                list.add(new Tasbih(cursor.getInt(id), cursor.getString(quote), cursor.getString(author),
                        cursor.isNull(favorite) ? null : cursor.getInt(favorite) != 0));
            return list;
        } finally {
            cursor.close();
        }
    }

    private final class AllLiveData extends LiveData<List<Tasbih>> implements TableTracker.Observer, Runnable {
        @Override
        protected void onActive() {
            // Registered before the first read is queued, so a write landing in between queues
            // another read instead of being missed.
            database.getTracker().addObserver(TABLE, this);
            READER.execute(this);
        }

        @Override
        protected void onInactive() {
            database.getTracker().removeObserver(TABLE, this);
        }

        @Override
        public void onWrite() {
            READER.execute(this);
        }

        @Override
        public void run() {
            // postValue is called on the reader thread; if two reads post before the main thread
            // runs, observers get only the later list.
            postValue(readAll());
        }
    }
}
