/*
 * Holds one foreign key as a plain value, so that a key read from the database and one built by
 * the code compare equal exactly when every field matches. Both column lists are compared as
 * ordered lists, so the same columns in another order make a different key.
 */
package unnamed;

import java.util.List;

/**
 * A foreign key of a table: the referenced table, the ON DELETE and ON UPDATE actions, and the local columns with
 * the referenced columns in the same order.
 */
public final class TableForeignKey {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List<String> columnNames;
    public final List<String> referenceColumnNames;

    public TableForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columnNames = columnNames;
        this.referenceColumnNames = referenceColumnNames;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableForeignKey)) {
            return false;
        }
        TableForeignKey key = (TableForeignKey) other;
        // The five fields are compared together; reference column i belongs to local column i, so
        // a key with [a, b] against [x, y] differs from one with [b, a] against [y, x].
        return referenceTable.equals(key.referenceTable) && onDelete.equals(key.onDelete) && onUpdate.equals(key.onUpdate)
                && columnNames.equals(key.columnNames) && referenceColumnNames.equals(key.referenceColumnNames);
    }

    @Override
    public int hashCode() {
        // The hash mixes the same five fields as equals, each step multiplying by 31, so keys that
        // are equal always hash alike.
        int result = referenceTable.hashCode();
        result = 31 * result + onDelete.hashCode();
        result = 31 * result + onUpdate.hashCode();
        result = 31 * result + columnNames.hashCode();
        return 31 * result + referenceColumnNames.hashCode();
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + "}";
    }
}
