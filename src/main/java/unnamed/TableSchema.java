package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The schema of one table: columns by name, foreign keys and indices. Built either from what the code expects or
 * with read() from the database, so that the two can be compared with equals.
 */
public final class TableSchema {
    public final String name;
    public final Map<String, TableColumn> columns;
    public final Set<TableForeignKey> foreignKeys;
    /** Null when unknown; then indices are left out of the comparison. */
    public final Set<TableIndex> indices;

    public TableSchema(String name, Map<String, TableColumn> columns, Set<TableForeignKey> foreignKeys, Set<TableIndex> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /**
     * Reads the table's schema with the PRAGMAs table_info, foreign_key_list, index_list and index_xinfo. PRAGMA
     * arguments cannot be bound as parameters, so the table name (always a constant of the code) is quoted with
     * backticks.
     */
    public static TableSchema read(SqliteHandle db, String tableName) {
        // Columns, foreign keys and indices are read in that order, each by a separate query.
        return new TableSchema(tableName, readColumns(db, tableName), readForeignKeys(db, tableName), readIndices(db, tableName));
    }

    private static Map<String, TableColumn> readColumns(SqliteHandle db, String tableName) {
        Cursor cursor = db.rawQueryByText("PRAGMA table_info(`" + tableName + "`)");
        try {
            // A result that has no columns at all gives an empty map instead of looking up column
            // indexes that are not there.
            if (cursor.getColumnCount() <= 0) {
                return Collections.emptyMap();
            }
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            Map<String, TableColumn> columns = new HashMap<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                // The map key is the column name, so a repeated name keeps only its last row; pk
                // is the 1-based position in the primary key and 0 outside it, and any nonzero
                // notnull means NOT NULL.
                columns.put(name, new TableColumn(cursor.getInt(pkIndex), name, cursor.getString(typeIndex),
                        cursor.getString(defaultIndex), cursor.getInt(notNullIndex) != 0, TableColumn.CREATED_FROM_DATABASE));
            }
            return columns;
        } finally {
            cursor.close();
        }
    }

    /** Rows of one foreign key share an id; seq orders its columns. */
    private static Set<TableForeignKey> readForeignKeys(SqliteHandle db, String tableName) {
        Cursor cursor = db.rawQueryByText("PRAGMA foreign_key_list(`" + tableName + "`)");
        try {
            int idIndex = cursor.getColumnIndex("id");
            int seqIndex = cursor.getColumnIndex("seq");
            int tableIndex = cursor.getColumnIndex("table");
            int onDeleteIndex = cursor.getColumnIndex("on_delete");
            int onUpdateIndex = cursor.getColumnIndex("on_update");
            int fromIndex = cursor.getColumnIndex("from");
            int toIndex = cursor.getColumnIndex("to");
            // Both maps are TreeMaps, so keys are built in id order and each key's columns follow
            // seq rather than row order: rows (id 0, seq 1, b to y) then (id 0, seq 0, a to x)
            // give columns [a, b] and references [x, y].
            Map<Integer, TreeMap<Integer, String[]>> pairsById = new TreeMap<>();
            Map<Integer, String[]> headById = new HashMap<>();
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                TreeMap<Integer, String[]> pairs = pairsById.get(id);
                if (pairs == null) {
                    pairs = new TreeMap<>();
                    pairsById.put(id, pairs);
                    // Only the first row of each id supplies the referenced table and the ON
                    // DELETE and ON UPDATE actions; later rows with that id add column pairs only.
                    headById.put(id, new String[]{cursor.getString(tableIndex), cursor.getString(onDeleteIndex), cursor.getString(onUpdateIndex)});
                }
                pairs.put(cursor.getInt(seqIndex), new String[]{cursor.getString(fromIndex), cursor.getString(toIndex)});
            }
            // Held in a HashSet, so the comparison ignores key order and two identical keys count
            // as one.
            Set<TableForeignKey> keys = new HashSet<>();
            for (Map.Entry<Integer, TreeMap<Integer, String[]>> entry : pairsById.entrySet()) {
                List<String> from = new ArrayList<>();
                List<String> to = new ArrayList<>();
                for (String[] pair : entry.getValue().values()) {
                    from.add(pair[0]);
                    to.add(pair[1]);
                }
                String[] head = headById.get(entry.getKey());
                keys.add(new TableForeignKey(head[0], head[1], head[2], from, to));
            }
            return keys;
        } finally {
            cursor.close();
        }
    }

    /**
     * Only indices made by CREATE INDEX (origin "c") count. A failed column read gives null, which leaves indices
     * out of the comparison.
     */
    private static Set<TableIndex> readIndices(SqliteHandle db, String tableName) {
        Cursor cursor = db.rawQueryByText("PRAGMA index_list(`" + tableName + "`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int originIndex = cursor.getColumnIndex("origin");
            int uniqueIndex = cursor.getColumnIndex("unique");
            // getColumnIndex gives -1 for a missing result column, and then no index list can be
            // built.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                return null;
            }
            Set<TableIndex> indices = new HashSet<>();
            while (cursor.moveToNext()) {
                if (!"c".equals(cursor.getString(originIndex))) {
                    continue;
                }
                // An index whose unique column holds 1 is read as UNIQUE.
                TableIndex index = readIndex(db, cursor.getString(nameIndex), cursor.getInt(uniqueIndex) == 1);
                if (index == null) {
                    // A single unreadable index turns the whole result into null, so a partial set
                    // is never compared against a full one.
                    return null;
                }
                indices.add(index);
            }
            return indices;
        } finally {
            cursor.close();
        }
    }

    /** Key columns (cid >= 0) in seqno order. */
    private static TableIndex readIndex(SqliteHandle db, String indexName, boolean unique) {
        Cursor cursor = db.rawQueryByText("PRAGMA index_xinfo(`" + indexName + "`)");
        try {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int cidIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columnsBySeqno = new TreeMap<>();
            while (cursor.moveToNext()) {
                // index_xinfo also lists the rowid (cid -1) and expression columns (cid -2); only
                // real table columns are kept.
                if (cursor.getInt(cidIndex) < 0) {
                    continue;
                }
                columnsBySeqno.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
            }
            // The values of a TreeMap come in ascending seqno order, which is the column order of
            // the index.
            return new TableIndex(indexName, new ArrayList<>(columnsBySeqno.values()), unique);
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableSchema)) {
            return false;
        }
        TableSchema schema = (TableSchema) other;
        if (!name.equals(schema.name) || !columns.equals(schema.columns) || !foreignKeys.equals(schema.foreignKeys)) {
            return false;
        }
        // When either side's indices are unknown, the schemas match on name, columns and foreign
        // keys alone.
        if (indices == null || schema.indices == null) {
            return true;
        }
        return indices.equals(schema.indices);
    }

    @Override
    public int hashCode() {
        // Indices are left out of the hash because equals may ignore them; including them would
        // give equal schemas different hashes.
        return (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
