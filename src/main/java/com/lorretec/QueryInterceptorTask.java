package com.lorretec;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.RoomDatabase;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Hands one SQL string to the database's query callback. Mode 0 stands for a query and every
 * other value for an executed statement; both report the SQL with no arguments.
 */
public final class QueryInterceptorTask implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public QueryInterceptorTask(QueryInterceptorDatabase database, String sql, int mode) {
        this.mode = mode;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final void run() {
        // The mode picks which interceptor callback receives the statement.
        switch (mode) {
            case 0:
                notifyQuery(database, sql);
                return;
            // Any mode other than 0 lands here, including negative values.
            default:
                notifyQuery(database, sql);
                return;
        }
    }

    /** The query callback hears the SQL with no arguments (Room keeps the callback private). */
    private static void notifyQuery(QueryInterceptorDatabase database, String sql) {
        try {
            Field field = QueryInterceptorDatabase.class.getDeclaredField("queryCallback");
            field.setAccessible(true);
            ((RoomDatabase.QueryCallback) field.get(database)).onQuery(sql, Collections.emptyList());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
