/*
 * Describes a table column by name, type and not-null, primary and unique flags, or else carries
 * only a list of column names.
 */
package com.lorretec;

/** 列信息*/
public final class ColumnInfo {
    /**
     * 列名称
     */
    public String name;
    /**
     * 列的类型
     */
    public String  type;
    /**
     * 是否不能为空
     */
    public boolean notNull;
    /**
     * 是否是主键
     */
    public boolean primary;
    /**
     * 是否是唯一的
     */
    public boolean unique;
    public String[] columns;

    /**
     * Sets only columns; name and type stay null and every flag stays false.
     */
    public ColumnInfo(String... columns) {
        this.columns = columns;
    }

    public ColumnInfo(String name, String type, boolean notNull, boolean primary) {
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.primary = primary;
        this.unique = false;
    }
    public ColumnInfo(String name) {
        // A bare name becomes a VARCHAR column that is both not-null and primary key, and not
        // unique.
        this(name, "VARCHAR", true, true);
    }
}
