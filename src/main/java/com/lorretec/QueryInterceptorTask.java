package com.lorretec;

import androidx.room.QueryInterceptorDatabase;

/**
 * Hands one SQL string to the database. Mode 0 uses one callback and every other value uses the
 * other.
 */
public final class QueryInterceptorTask implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public QueryInterceptorTask(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.mode = i;
        this.database = queryInterceptorDatabase;
        this.sql = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String str = this.sql;
        QueryInterceptorDatabase queryInterceptorDatabase = this.database;
        // The mode picks which interceptor callback receives the statement.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.OooOO0O(queryInterceptorDatabase, str);
                return;
            // Any mode other than 0 lands here, including negative values.
            default:
                QueryInterceptorDatabase.OooO(queryInterceptorDatabase, str);
                return;
        }
    }
}
