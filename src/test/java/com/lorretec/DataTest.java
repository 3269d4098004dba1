/*
 * Runs the source-loading path against a MockWebServer whose dispatcher answers /multi and /bytes
 * itself and hands every other path to LocalSource.file. setUp and tearDown both call
 * SourceManager.release, so each test gets a fresh SourceManager.get() singleton and none carries
 * over to the next. The tests point api_url at the server, load the config and check the resolved
 * sources, parse list, ijk codes and live sources, run the home source's spider through
 * ResultCallable, and fetch several URLs in parallel with BackgroundTask.
 */
package com.lorretec;

import static org.junit.Assert.*;

import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Serves the local source of stubs/source; /multi has a two-valued header.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Adding X-A twice sends two values for one header name, which /multi uses to
                // exercise a repeated header.
                if (path.equals("/multi")) return new MockResponse().addHeader("X-A", "1").addHeader("X-A", "2").setBody("multi");
                // "hi!" is three bytes, 104, 105 and 33, which the buffered fetches below turn
                // into their map values.
                if (path.equals("/bytes")) return new MockResponse().setBody("hi!");
                return LocalSource.file(path);
            }
        });
        server.start();
        // Releasing before the test drops any SourceManager left over from an earlier test class.
        SourceManager.release();
    }

    @After
    public void tearDown() throws Exception {
        SourceManager.release();
        server.shutdown();
    }

    @Test
    public void configLoadsFromApiUrlWithSitesParsesAndIjk() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        // loadConfig takes the address from the api_url value stored just above, so the put must
        // come first.
        SourceManager.get().loadConfig();
        SourceManager manager = SourceManager.get();
        SourceBean home = manager.getHomeSourceBean();
        assertEquals("local_js", home.getKey());
        // getSource hands back the same SourceBean object that getHomeSourceBean does, not a copy
        // with equal fields.
        assertSame(home, manager.getSource("local_js"));
        // Relative addresses are resolved against the config's URL.
        assertEquals(server.url("/spider.js").toString(), home.getApi());
        assertEquals(server.url("/catalog.json").toString(), home.getExt());
        assertEquals("Direct", manager.getParseBeanList().get(0).getName());
        assertEquals(2, manager.getIjkCodes().size());
        // Of the two ijk codes, the second maps the option key "4|mediacodec" to the string "1".
        assertEquals("1", manager.getIjkCodes().get(1).getOption().get("4|mediacodec"));
        assertEquals(server.url("/live.txt").toString(), manager.getLiveSources().get(0).getSourceUrl());
        SourceManager.release();
        // After release, get builds a new manager instead of returning the old one.
        assertNotSame(manager, SourceManager.get());
    }

    @Test
    public void jsSpiderHomeContentComesThroughResultCallable() throws Exception {
        ExceptionUtils.put("api_url", server.url("/config.json").toString());
        SourceManager.get().loadConfig();
        SourceBean home = SourceManager.get().getHomeSourceBean();
        // ResultCallable with a HomeRequest and 1 runs the home source's spider and returns its
        // JSON as a string, whose first class must be "Movies".
        JsonObject content = JsonParser.parseString((String) new ResultCallable(new HomeRequest(home), 1).call()).getAsJsonObject();
        assertEquals("Movies", content.getAsJsonArray("class").get(0).getAsJsonObject().get("type_name").getAsString());
        // With a VideoRequest and 2 it returns the video list, three entries with "Quiet Valley"
        // third.
        JsonObject videos = JsonParser.parseString((String) new ResultCallable(new VideoRequest(home), 2).call()).getAsJsonObject();
        assertEquals(3, videos.getAsJsonArray("list").size());
        assertEquals("Quiet Valley", videos.getAsJsonArray("list").get(2).getAsJsonObject().get("vod_name").getAsString());
        // The catalog was fetched by the spider's req() with the options' header.
        boolean sawCatalog = false;
        // Exactly getRequestCount requests are drained, each with a one-second wait; a later
        // /catalog.json request overwrites the result of an earlier one.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            if (request.getPath().equals("/catalog.json")) sawCatalog = "okhttp".equals(request.getHeader("User-Agent"));
        }
        assertTrue(sawCatalog);
    }

    @Test
    public void batchFetchGathersResponsesByIndexAlsoWhenOneFails() throws Exception {
        // /bytes appears twice so that the same body can be fetched under two buffer settings.
        String[] paths = {"/multi", "/fail", "/bytes", "/live.txt", "/bytes"};
        ConcurrentHashMap<Integer, String> map = new ConcurrentHashMap<>();
        CountDownLatch cd = new CountDownLatch(paths.length);
        ExecutorService pool = Executors.newFixedThreadPool(paths.length);
        for (int i = 0; i < paths.length; i++) {
            JsonObject ext = new JsonObject();
            // Index 2 sets buffer 2 and index 4 sets buffer 1; the assertions show how each
            // setting shapes the stored value for the same "hi!" body.
            if (i == 2) ext.addProperty("buffer", 2);
            if (i == 4) ext.addProperty("buffer", 1);
            // /fail goes to a port where nothing listens: the connection is refused.
            String url = i == 1 ? "http://localhost:1/fail" : server.url(paths[i]).toString();
            pool.execute(new BackgroundTask(ext, url, i, map, cd));
        }
        // The latch counts down on every task, failed ones included; a ten-second limit keeps a
        // hung fetch from blocking the test.
        assertTrue(cd.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        assertEquals("multi", map.get(0));
        // The refused connection at index 1 stores nothing, which is why only four of the five
        // indices end up in the map.
        assertFalse(map.containsKey(1));
        assertEquals("aGkh", map.get(2));
        assertTrue(map.get(3).startsWith("Local,#genre#"));
        // Buffer 1 stores the body's byte values as a JSON array: "hi!" becomes [104,105,33].
        assertEquals("[104,105,33]", map.get(4));
        assertEquals(4, map.size());
    }
}
