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
     * The varargs form fills only columns. Name and type stay null, and all flags stay false.
     */
    public ColumnInfo(String... strArr) {
        this.columns = strArr;
    }

    public ColumnInfo(String str, String str2, boolean z, boolean z2) {
        this.name = str;
        this.type = str2;
        this.notNull = z;
        this.primary = z2;
        this.unique = false;
    }
    public ColumnInfo(String str) {
        // A name alone makes a not-null primary key column of type VARCHAR.
        this(str, "VARCHAR", true, true);
    }
}
