package unnamed;

import java.util.Locale;

/**
 * One column of a table schema, either as the code expects it (createdFrom 1) or as read from the database
 * (createdFrom 2). primaryKeyPosition is the 1-based position in the primary key, or 0 outside it.
 */
public final class TableColumn {
    public static final int CREATED_FROM_UNKNOWN = 0;
    public static final int CREATED_FROM_ENTITY = 1;
    public static final int CREATED_FROM_DATABASE = 2;

    public final int primaryKeyPosition;
    public final String name;
    public final String type;
    public final String defaultValue;
    public final boolean notNull;
    public final int createdFrom;
    /** The SQLite type affinity derived from type; columns compare by affinity, not by the type text. */
    public final int affinity;

    public TableColumn(int primaryKeyPosition, String name, String type, String defaultValue, boolean notNull, int createdFrom) {
        this.primaryKeyPosition = primaryKeyPosition;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
        this.createdFrom = createdFrom;
        this.affinity = affinityOf(type);
    }

    /**
     * SQLite's rules for column affinity: INT gives INTEGER (3), CHAR/CLOB/TEXT give TEXT (2), BLOB or no type gives
     * BLOB (5), REAL/FLOA/DOUB give REAL (4), anything else NUMERIC (1).
     */
    public static int affinityOf(String type) {
        if (type == null) {
            return 5;
        }
        String upper = type.toUpperCase(Locale.US);
        if (upper.contains("INT")) {
            return 3;
        }
        if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
            return 2;
        }
        if (upper.contains("BLOB")) {
            return 5;
        }
        if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
            return 4;
        }
        return 1;
    }

    public boolean isPrimaryKey() {
        return primaryKeyPosition > 0;
    }

    /**
     * Default values are compared only where both sides can know them: an expected column with a default against a
     * database column, or two columns from the same source.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableColumn)) {
            return false;
        }
        TableColumn column = (TableColumn) other;
        if (primaryKeyPosition != column.primaryKeyPosition || !name.equals(column.name) || notNull != column.notNull) {
            return false;
        }
        if (createdFrom == CREATED_FROM_ENTITY && column.createdFrom == CREATED_FROM_DATABASE
                && defaultValue != null && !defaultValue.equals(column.defaultValue)) {
            return false;
        }
        if (createdFrom == CREATED_FROM_DATABASE && column.createdFrom == CREATED_FROM_ENTITY
                && column.defaultValue != null && !column.defaultValue.equals(defaultValue)) {
            return false;
        }
        if (createdFrom != CREATED_FROM_UNKNOWN && createdFrom == column.createdFrom
                && (defaultValue != null ? !defaultValue.equals(column.defaultValue) : column.defaultValue != null)) {
            return false;
        }
        return affinity == column.affinity;
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31 + affinity) * 31 + (notNull ? 1231 : 1237) + primaryKeyPosition;
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
