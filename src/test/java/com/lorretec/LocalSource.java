package com.lorretec;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;

/** The local source of stubs/source, as a test server answers it: the file at the path, or 404. */
final class LocalSource {
    private LocalSource() {
    }

    static MockResponse file(String path) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/source" + path)), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }
}
