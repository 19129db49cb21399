package tj.padar.a1001maqol.database;

import android.content.Context;
import android.database.Cursor;

import app.dao.TasbihDao;
import app.dao.TasbihDaoImpl;
import app.handlers.DatabaseConfig;
import app.handlers.OpenCallback;
import app.handlers.TableTracker;
import app.migration.MigrationSpec;
import app.schema.TableSchema;
import app.sqlite.SqlOpenHelper;
import app.sqlite.db.SqlDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
    /**
     * Declared volatile so that a DAO published inside the lock below is seen fully built by
     * threads that read it without locking.
     */
    public volatile TasbihDaoImpl tasbihDao;
    
    @Override
    public final TasbihDao getTasbihDao() {
        TasbihDaoImpl instance;
        // Double-checked locking: once the field is set, the unlocked read skips the monitor, and
        // the recheck inside synchronized stops two threads that both saw null from creating two
        // DAOs.
        if(this.tasbihDao != null)
            instance = this.tasbihDao;
        else
            synchronized(this) {
                if(this.tasbihDao == null) {
                    this.tasbihDao = new TasbihDaoImpl(this);
                }
                
                instance = this.tasbihDao;
            }
        
        return instance;
    }
    
    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig config) {
        final OpenCallback openCallback = new OpenCallback(config, new OpenCallback.Validator() {
            @Override
            public final OpenCallback.Result validate(SqlDatabase db) {
                // Following the argument order used for found columns below, _id is the INTEGER
                // primary key at position 1, quote and author are NOT NULL TEXT, and favorite is a
                // nullable INTEGER; the last argument here is 1, while found columns use 2.
                HashMap expectedColumns = new HashMap(4);
                expectedColumns.put("_id", new TableSchema.ColumnInfo(1, "_id", "INTEGER", null, true, 1));
                expectedColumns.put("quote", new TableSchema.ColumnInfo(0, "quote", "TEXT", null, true, 1));
                expectedColumns.put("author", new TableSchema.ColumnInfo(0, "author", "TEXT", null, true, 1));
                expectedColumns.put("favorite", new TableSchema.ColumnInfo(0, "favorite", "INTEGER", null, false, 1));
                // The expected table declares no foreign keys and no indices.
                HashSet expectedForeignKeys = new HashSet(0);
                HashSet expectedIndices = new HashSet(0);
                TableSchema expectedInfo = new TableSchema(expectedColumns, expectedForeignKeys, expectedIndices);
                Cursor cursor = db.query("PRAGMA table_info(`hikmat_table`)");
                
                HashMap foundColumns;
                try {
                    HashMap columns = new HashMap();
                    
                    // When the cursor reports no columns, the found map stays empty and is still
                    // compared.
                    if(cursor.getColumnCount() > 0) {
                        int nameIndex = cursor.getColumnIndex("name");
                        int typeIndex = cursor.getColumnIndex("type");
                        int notNullIndex = cursor.getColumnIndex("notnull");
                        int pkIndex = cursor.getColumnIndex("pk");
                        int dfltValueIndex = cursor.getColumnIndex("dflt_value");
                        
                        while(cursor.moveToNext()) {
                            String name = cursor.getString(nameIndex);
                            String type = cursor.getString(typeIndex);
                            // SQLite reports notnull as 0 or 1 and pk as the column's 1-based
                            // place in the primary key, or 0 when the column is not part of it.
                            boolean notNull = cursor.getInt(notNullIndex) != 0;
                            
                            int primaryKeyPosition = cursor.getInt(pkIndex);
                            String defaultValue = cursor.getString(dfltValueIndex);
                            TableSchema.ColumnInfo column=new TableSchema.ColumnInfo(primaryKeyPosition, name, type, defaultValue, notNull, 2);
                            columns.put(name, column);
                        }
                    }
                    
                    foundColumns = columns;
                } finally {
                    cursor.close();
                }
                
                HashSet foundForeignKeys = new HashSet();
                cursor = db.query("PRAGMA foreign_key_list(`hikmat_table`)");
                
                try {
                    int idIndex = cursor.getColumnIndex("id");
                    int seqIndex = cursor.getColumnIndex("seq");
                    int tableIndex = cursor.getColumnIndex("table");
                    int onDeleteIndex = cursor.getColumnIndex("on_delete");
                    int onUpdateIndex = cursor.getColumnIndex("on_update");
                    // The from/to pairs of all rows are collected up front with their key id, so
                    // each key can gather its columns whatever the row order.
                    ArrayList columnNames = TableSchema.readForeignKeyColumns(cursor);
                    int i = cursor.getCount();
                    
                    for(int position = 0; position < i; ++position) {
                        cursor.moveToPosition(position);
                        // A foreign key has one row per column, and only its seq 0 row builds an
                        // entry; a two-column key with id 0 yields one ForeignKeyInfo whose lists
                        // each hold two names.
                        if(cursor.getInt(seqIndex) == 0) {
                            int refId = cursor.getInt(idIndex);
                            ArrayList thiscolumns = new ArrayList();
                            ArrayList refcolumns = new ArrayList();
                            for (TableSchema.ForeignKeyColumn reference : (ArrayList<TableSchema.ForeignKeyColumn>) columnNames)
                                if (reference.id == refId)
                                {
                                    thiscolumns.add(reference.from);
                                    refcolumns.add(reference.to);
                                }
                            
                            String table = cursor.getString(tableIndex);
                            String onDelete = cursor.getString(onDeleteIndex);
                            String onUpdate = cursor.getString(onUpdateIndex);
                            TableSchema.ForeignKeyInfo key = new TableSchema.ForeignKeyInfo(table, onDelete, onUpdate, thiscolumns, refcolumns);
                            foundForeignKeys.add(key);
                        }
                    }
                } finally {
                    cursor.close();
                }
                
                cursor = db.query("PRAGMA index_list(`hikmat_table`)");
                
                HashSet foundIndices;
                try {
                    int nameIndex = cursor.getColumnIndex("name");
                    int originIndex = cursor.getColumnIndex("origin");
                    int uniqueIndex = cursor.getColumnIndex("unique");
                    // If any of the three columns is absent, foundIndices becomes null rather than
                    // an empty set.
                    if(nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet indices = new HashSet();
                        
                        while(cursor.moveToNext()) {
                            String origin = cursor.getString(originIndex);
                            // only indices created with CREATE INDEX are compared
                            if(!"c".equals(origin))
                                continue;
                            
                            String name = cursor.getString(nameIndex);
                            // Only a unique value of exactly 1 marks the index as unique.
                            boolean unique = cursor.getInt(uniqueIndex) == 1;
                            
                            TableSchema.IndexInfo index = TableSchema.readIndex(db, name, unique);
                            // One index that cannot be read makes the whole set null and discards
                            // the indices already collected.
                            if(index == null) {
                                indices = null;
                                break;
                            }
                            
                            indices.add(index);
                        }
                        foundIndices = indices;
                    } else {
                        foundIndices = null;
                    }
                } finally {
                    cursor.close();
                }
                
                TableSchema _info = new TableSchema(foundColumns, foundForeignKeys, foundIndices);
                // On a mismatch the callback gets false and a message holding the expected and
                // found schemas; a match gives true and no message.
                if(!expectedInfo.equals(_info)) {
                    return new OpenCallback.Result(false,
                                    "hikmat_table(tj.padar.a1001maqol.model.Tasbih).\n Expected:\n" + expectedInfo + "\n Found:\n" + _info);
                }
                return new OpenCallback.Result(true, null);
            }
        });
        
        Context context=config.context;
        // A null context fails here with IllegalArgumentException, after the validator is built
        // but before any helper config exists.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        
        SqlOpenHelper.Config configuration=new SqlOpenHelper.Config(context, config.name, openCallback);
        // The helper comes from the factory carried in the config, given the context, the database
        // name and this validating callback.
        return config.factory.create(configuration);
    }
    
    @Override
    public final TableTracker createTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // No shadow tables or views are mapped, and hikmat_table is the only table tracked.
        return new TableTracker(this, shadowTablesMap, viewTables,
                       "hikmat_table"
        );
    }
    
    @Override
    public final List getMigrations() {
        // Arrays.asList() with no arguments gives an empty fixed-size list, so no migrations are
        // supplied.
        return Arrays.asList();
    }
    
    @Override
    public final Set<Class<? extends MigrationSpec>> getMigrationSpecs() {
        HashSet autoMigrationSpecs = new HashSet();
        return autoMigrationSpecs;
    }
    
    @Override
    public final Map<Class<?>, List<Class<?>>> getTypeConverters() {
        HashMap typeConvertersMap = new HashMap();
        // TasbihDao is registered with an empty list, so it is given no type converters.
        typeConvertersMap.put(TasbihDao.class, Collections.emptyList());
        return typeConvertersMap;
    }
}
