/*
 * Describes one table's columns, foreign keys and indices, and compares two such descriptions.
 * readForeignKeyColumns turns every row of a cursor with id, seq, from and to columns into a list
 * sorted by key, then by position. readIndex reads one index's columns from SQLite by name.
 * Equality always compares columns and foreign keys, and compares indices only when both sides
 * have read them; hashCode leaves indices out to stay consistent with that. The nested classes are
 * value types whose equality decides what counts as a match.
 */
package app.schema;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.sqlite.db.SqlDatabase;

public final class TableSchema {
    public final Map<String, ColumnInfo> columns;
    public final Set<ForeignKeyInfo> foreignKeys;
    public final Set<IndexInfo> indices;

    public TableSchema(Map<String, ColumnInfo> columns, Set<ForeignKeyInfo> foreignKeys, Set<IndexInfo> indices) {
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /**
     * Rows are reached by absolute position, so the cursor's current position does not matter; the
     * caller still owns and closes the cursor.
     */
    public static ArrayList<ForeignKeyColumn> readForeignKeyColumns(Cursor cursor) {
        int id = cursor.getColumnIndex("id");
        int seq = cursor.getColumnIndex("seq");
        int from = cursor.getColumnIndex("from");
        int to = cursor.getColumnIndex("to");
        ArrayList<ForeignKeyColumn> result = new ArrayList<>();
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            result.add(new ForeignKeyColumn(cursor.getInt(id), cursor.getInt(seq), cursor.getString(from), cursor.getString(to)));
        }
        // Sorted by key and position, so each key's columns are gathered in order.
        Collections.sort(result, (a, b) -> a.id != b.id ? Integer.compare(a.id, b.id) : Integer.compare(a.seq, b.seq));
        // For rows (id 1, seq 0), (0, 1), (0, 0) the result is (0, 0), (0, 1), (1, 0): key 0's two
        // columns come first, in position order. Integer.compare keeps the order right for any int
        // values.
        return result;
    }

    // Returns null when the index's columns can't be read.
    public static IndexInfo readIndex(SqlDatabase db, String name, boolean unique) {
        // The backticks quote the name, so an index named like a keyword still parses.
        Cursor cursor = db.query("PRAGMA index_info(`" + name + "`)");
        try {
            int column = cursor.getColumnIndex("name");
            if (column == -1)
                return null;
            // Rows come in the index's column order.
            List<String> columns = new ArrayList<>();
            // The cursor starts before the first row, so every row is read; with no rows the list
            // is empty, not null.
            while (cursor.moveToNext())
                columns.add(cursor.getString(column));
            return new IndexInfo(name, unique, columns);
        } finally {
            // Runs on the null return as well, so the cursor is closed on every path.
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableSchema))
            return false;
        // Example: with no indices read here (null) and two read there, schemas with equal columns
        // and foreign keys are still equal.
        TableSchema other = (TableSchema) o;
        // A null set of indices was not read, so it is not compared.
        return columns.equals(other.columns) && foreignKeys.equals(other.foreignKeys)
                && (indices == null || other.indices == null || indices.equals(other.indices));
    }

    @Override
    public int hashCode() {
        // Leaving indices out keeps equal hashes for equal schemas when only one side read its
        // indices.
        return Objects.hash(columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableSchema{columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /**
     * One column as read from SQLite; equality ignores defaultValue and matches the type without
     * case, so a differing default alone is not a mismatch.
     */
    public static final class ColumnInfo {
        public final int primaryKeyPosition;
        public final String name;
        public final String type;
        public final String defaultValue;
        public final boolean notNull;

        public ColumnInfo(int primaryKeyPosition, String name, String type, String defaultValue, boolean notNull, int createdFrom) {
            this.primaryKeyPosition = primaryKeyPosition;
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            this.notNull = notNull;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ColumnInfo))
                return false;
            ColumnInfo other = (ColumnInfo) o;
            // SQL type names ignore case.
            return primaryKeyPosition == other.primaryKeyPosition && notNull == other.notNull
                    && name.equals(other.name) && type.equalsIgnoreCase(other.type);
        }

        @Override
        public int hashCode() {
            // Upper-casing with Locale.US matches equalsIgnoreCase: "integer" and "INTEGER" both
            // hash as "INTEGER", whatever the device language.
            return Objects.hash(primaryKeyPosition, name, type.toUpperCase(Locale.US), notNull);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /**
     * One row of a foreign key: id groups the key's rows, seq gives the column's place within it,
     * from is the local column and to the referenced one.
     */
    public static final class ForeignKeyColumn {
        public final int id;
        public final int seq;
        public final String from;
        public final String to;

        ForeignKeyColumn(int id, int seq, String from, String to) {
            this.id = id;
            this.seq = seq;
            this.from = from;
            this.to = to;
        }
    }

    /**
     * All five fields take part in equality and must be non-null, since each is compared with
     * equals.
     */
    public static final class ForeignKeyInfo {
        public final String table;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columns;
        public final List<String> referenceColumns;

        public ForeignKeyInfo(String table, String onDelete, String onUpdate, List<String> columns, List<String> referenceColumns) {
            this.table = table;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columns = columns;
            this.referenceColumns = referenceColumns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ForeignKeyInfo))
                return false;
            ForeignKeyInfo other = (ForeignKeyInfo) o;
            // Column lists compare in order: (a, b) and (b, a) are different keys.
            return table.equals(other.table) && onDelete.equals(other.onDelete) && onUpdate.equals(other.onUpdate)
                    && columns.equals(other.columns) && referenceColumns.equals(other.referenceColumns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(table, onDelete, onUpdate, columns, referenceColumns);
        }

        @Override
        public String toString() {
            return "ForeignKey{table='" + table + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                    + "', columns=" + columns + ", referenceColumns=" + referenceColumns + "}";
        }
    }

    public static final class IndexInfo {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public IndexInfo(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IndexInfo))
                return false;
            IndexInfo other = (IndexInfo) o;
            // The name counts too, so two unique indices on the same columns but with different
            // names do not match.
            return unique == other.unique && name.equals(other.name) && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
