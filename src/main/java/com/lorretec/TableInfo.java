/*
 * A plain holder of a table name and its expected column descriptions.
 */
package com.lorretec;

import java.util.List;

/** The expected shape of a SQLite table: its name and its columns. */
public final class TableInfo {
    public String tableName;
    public List<ColumnInfo> columns;
}
