/*
 * Holds a database's open helper and table tracker, both made by the subclass. init must run
 * first: it builds them and opens the database, so getDatabase and getTracker return them
 * afterwards.
 */
package app.handlers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.migration.MigrationSpec;
import app.sqlite.SqlOpenHelper;
import app.sqlite.db.SqlDatabase;

public abstract class BaseDatabase {
    private SqlOpenHelper openHelper;
    private TableTracker tracker;

    public abstract SqlOpenHelper createOpenHelper(DatabaseConfig config);

    public abstract TableTracker createTracker();

    public abstract List getMigrations();

    public abstract Set<Class<? extends MigrationSpec>> getMigrationSpecs();

    public abstract Map<Class<?>, List<Class<?>>> getTypeConverters();

    // Opens the database at once, so a bad schema is refused here.
    public void init(DatabaseConfig config) {
        openHelper = createOpenHelper(config);
        tracker = createTracker();
        openHelper.getWritableDatabase();
    }

    public SqlDatabase getDatabase() {
        // Each call returns a new wrapper around the helper's open database, so callers need not
        // keep it.
        return openHelper.getWritableDatabase();
    }

    public TableTracker getTracker() {
        return tracker;
    }
}
