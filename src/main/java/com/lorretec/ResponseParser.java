/*
 * Turns an OkHttp response into either a file or a string, depending on a mode fixed by the
 * constructor. The folder-and-name constructor selects file mode 0 with a FileConverter, and the
 * no-argument constructor selects string mode 1. parseResponse dispatches on the mode and closes
 * the response after reading it.
 */
package com.lorretec;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ResponseParser extends CollectionHelper {
    public final Converter converter;
    public final int mode;

    public ResponseParser() {
        this.mode = 1;
        this.converter = new ActivityHelper(3);
    }

    public ResponseParser(String folder, String fileName) {
        this.mode = 0;
        this.converter = new FileConverter(folder, fileName);
        ((FileConverter) this.converter).callback = this;
    }

    public String readString(Response response) throws IOException {
        // The cast holds only in string mode; in file mode it throws ClassCastException.
        ActivityHelper activityHelper = (ActivityHelper) this.converter;
        ResponseBody body = response.body();
        // A missing body gives null; body.string() reads the whole body into memory.
        String string = body == null ? null : body.string();
        response.close();
        return string;
    }

    @Override
    public Object parseResponse(Response response) throws IOException {
        switch (this.mode) {
            case 0:
                // The response is closed only after the converter has written the file.
                File file = ((FileConverter) this.converter).toFile(response);
                response.close();
                return file;
            default:
                return readString(response);
        }
    }
}
