/*
 * Opens the app's bundled database. On first use, the asset with the same name is copied to the
 * app's database path. UserDatabase_Impl is then created and initialized on that file. An existing
 * file is kept as it is, so the copy happens once per install. name must be set before build.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.handlers.BaseDatabase;
import app.handlers.DatabaseConfig;
import app.sqlite.SqlOpenHelper;
import tj.padar.a1001maqol.database.UserDatabase_Impl;

public final class LocalDatabase {
    public static final class Builder<T extends BaseDatabase> {
        private final Context context;
        public String name;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            File file = context.getDatabasePath(name);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new IllegalStateException("Unable to copy database file.", e);
                }
            }
            BaseDatabase database = new UserDatabase_Impl();
            // init opens the database at once, so a rejected schema throws from build.
            database.init(new DatabaseConfig(context, name, new SqlOpenHelper.Factory()));
            return (T) database;
        }
    }
}
