package com.lorretec;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Local data for tests: the source of stubs/source as a test server answers it (the file at the path, or 404), and today's hot list. */
public final class LocalSource {
    private LocalSource() {
    }

    static MockResponse file(String path) {
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/source" + path)), "UTF-8"));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /** A started test server answering with the source of stubs/source. */
    static MockWebServer server() throws java.io.IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return file(request.getPath());
            }
        });
        server.start();
        return server;
    }

    /** Today's hot list in the day cache: a home opened now shows it and sends no request to the outside host UserFragment names. */
    public static void hotListOfToday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        ExceptionUtils.put("home_hot_day", String.format("%d%d%d", c.get(1), c.get(2) + 1, c.get(5)));
        ExceptionUtils.put("home_hot", "{\"data\":[{\"title\":\"Cached\",\"rate\":\"8\",\"cover\":\"\"}]}");
    }
}
