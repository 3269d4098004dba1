/*
 * Saves an okhttp Response body to disk. toFile picks the folder and the name and creates missing
 * parent folders. It then copies the body to the file in 8 KB reads, calling callback.onProgress
 * after each read with the running byte count and the total. The callback may be set, or left
 * null, at any time before toFile runs.
 */
package com.lorretec;

import com.github.tvbox.osc.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes a response body to a file: in folder (default: the app's external download folder, else
 * its files folder), named fileName (default: the last segment of the URL), reporting the bytes
 * to the callback as they come.
 */
public final class FileConverter implements Converter {
    public final String folder;
    public final String fileName;
    public LifecycleListener callback;

    public FileConverter(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public File toFile(Response response) throws IOException {
        String dir = folder;
        if (dir == null || dir.isEmpty()) {
            File external = App.getInstance().getExternalFilesDir("download");
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // fallback to the files folder.
            dir = (external != null ? external : App.getInstance().getFilesDir()).getAbsolutePath();
        }
        String name = fileName;
        if (name == null || name.isEmpty()) {
            java.util.List<String> segments = response.request().url().pathSegments();
            // A URL ending in a slash gives an empty last segment, so that file is saved as
            // "download" too.
            name = segments.isEmpty() || segments.get(segments.size() - 1).isEmpty() ? "download" : segments.get(segments.size() - 1);
        }
        File target = new File(dir, name);
        target.getParentFile().mkdirs();
        ResponseBody body = response.body();
        if (body == null) return null;
        // This is -1 when the length is unknown, and every progress call then receives a total of
        // -1.
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        // Both streams close when the copy ends or when a read or write throws; after an
        // exception, a partial file stays on disk.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (callback != null) callback.onProgress(written, total);
            }
        }
        return target;
    }
}
