/*
 * A Glide DataFetcher that turns a content Uri into a local File by querying the MediaStore _data
 * column on the calling thread. It then passes the File, or a FileNotFoundException, to the
 * callback. It holds nothing between calls, so cleanup and cancel have nothing to do.
 */
package com.lorretec;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches the File behind a MediaStore Uri (UriModelLoader kind 0): the file path is read from
 * the Uri's "_data" column.
 */
public final class StreamFetcher implements DataFetcher<File> {
    private static final String[] PROJECTION = {"_data"};
    private final Context context;
    private final Uri uri;

    public StreamFetcher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> callback) {
        String filePath = null;
        // query may return null, for example for an unknown provider. A null cursor and an empty
        // cursor both leave filePath null and end in the failure branch.
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A cursor without a _data column throws IllegalArgumentException here; the
                    // finally block still closes the cursor.
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } finally {
                cursor.close();
            }
        }
        // TextUtils.isEmpty covers both a null path and an empty one.
        if (TextUtils.isEmpty(filePath)) {
            callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        } else {
            callback.onDataReady(new File(filePath));
        }
    }

    @Override
    public void cleanup() {}

    @Override
    public void cancel() {}

    @NonNull
    @Override
    public Class<File> getDataClass() {
        return File.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the data came from the device, not from the network.
        return DataSource.LOCAL;
    }
}
