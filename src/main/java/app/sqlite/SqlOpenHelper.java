/*
 * Adapts the platform SQLiteOpenHelper, at schema version 1, for a database file that already
 * holds its tables. Whenever SQLite opens the file, the config's OpenCallback gets it wrapped as a
 * SqlDatabase and can refuse the open by throwing. Factory builds helpers from a Config.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.handlers.OpenCallback;
import app.sqlite.db.SqlDatabase;

public final class SqlOpenHelper {
    public static final class Config {
        public final Context context;
        public final String name;
        public final OpenCallback callback;

        public Config(Context context, String name, OpenCallback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    public static final class Factory {
        public SqlOpenHelper create(Config config) {
            return new SqlOpenHelper(config);
        }
    }

    private final SQLiteOpenHelper helper;

    SqlOpenHelper(final Config config) {
        // The tables come with the packaged database: nothing to create or upgrade.
        helper = new SQLiteOpenHelper(config.context, config.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // An exception thrown here leaves the platform's getWritableDatabase, and so the
                // caller's.
                config.callback.onOpen(new SqlDatabase(db));
            }
        };
    }

    public SqlDatabase getWritableDatabase() {
        // The platform helper opens the file once and then returns the same open database, so
        // onOpen runs on the first call, not on each one.
        return new SqlDatabase(helper.getWritableDatabase());
    }
}
