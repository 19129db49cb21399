/*
 * Fixed settings for opening a database: the context, the file name, and the factory that builds
 * its SqlOpenHelper.
 */
package app.handlers;

import android.content.Context;

import app.sqlite.SqlOpenHelper;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final SqlOpenHelper.Factory factory;

    public DatabaseConfig(Context context, String name, SqlOpenHelper.Factory factory) {
        this.context = context;
        this.name = name;
        this.factory = factory;
    }
}
