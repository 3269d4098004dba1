/*
 * Runs a JavaScript spider in Rhino, doing all script work on one single-thread executor, because
 * a Rhino Context is bound to the thread that entered it. Each Spider method serializes its name
 * and arguments with Gson, submits a JsSpiderCall and blocks on the future. PRELUDE's __call
 * unpacks that array and calls the global function of that name. The script's fetches come back to
 * batchFetch, which fans out onto a shared pool and waits.
 */
package com.github.tvbox.osc.util.js;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.BackgroundTask;
import com.lorretec.JsSpiderCall;
import com.lorretec.Spider;

import org.mozilla.javascript.ScriptableObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A spider written in JavaScript, run by Rhino on the spider's own thread (a Rhino context
 * belongs to one thread). The script (at api) defines init(ext), home(filter), homeVod(),
 * category(tid, pg, filter, extend), detail(id), search(wd, quick) and play(flag, id, flags), each
 * returning JSON (text or an object); it fetches with req(url, options) and, in parallel, with
 * batchFetch([{url, options}, ...]).
 */
public class JsSpider extends Spider {
    /**
     * __g holds the global object so __call can find a function by name; req is a one-item
     * batchFetch whose body becomes the content field.
     */
    private static final String PRELUDE = "var __g = this;\n"
            + "function batchFetch(items) { return JSON.parse(String(__jsp.batchFetch(JSON.stringify(items)))); }\n"
            + "function req(url, options) { return { content: batchFetch([{ url: url, options: options || {} }])[0] }; }\n"
            + "function __call(a) { a = JSON.parse(a); var r = __g[a.shift()].apply(__g, a);"
            + " return typeof r === 'string' ? r : JSON.stringify(r); }\n";
    /**
     * Shared by all spiders; the pool grows as needed, so a batch of n requests can run n at once.
     */
    private static final ExecutorService FETCH = Executors.newCachedThreadPool();

    public final String key;
    public final String api;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public org.mozilla.javascript.Context cx;
    public ScriptableObject scope;

    public JsSpider(String key, String api) {
        this.key = key;
        this.api = api;
    }

    /** Loads the script into a new scope on this thread, then calls its init(ext) if it has one. */
    public static Object runLoad(JsSpider spider, String ext) {
        try {
            // The script itself is fetched with default options: GET, a 10000 ms timeout, and
            // redirects followed.
            String script = Connect.to(spider.api, Req.objectFrom("{}")).execute().body().string();
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            // Level -1 makes Rhino interpret the script instead of generating class files, which
            // Android cannot load.
            cx.setOptimizationLevel(-1);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            spider.cx = cx;
            spider.scope = cx.initStandardObjects();
            ScriptableObject.putProperty(spider.scope, "__jsp", org.mozilla.javascript.Context.javaToJS(spider, spider.scope));
            cx.evaluateString(spider.scope, PRELUDE, "prelude", 1, null);
            cx.evaluateString(spider.scope, script, spider.api, 1, null);
        } catch (IOException e) {
            throw new RuntimeException("cannot load " + spider.api, e);
        }
        // init is optional: it is called with ext only when the script defines a function of that
        // name.
        if ("function".equals(runQuery(spider, "typeof init"))) runCall(spider, new Gson().toJson(new Object[]{"init", ext}));
        return null;
    }

    /** Calls the script's function: arg is a JSON array of its name and its arguments. The result as JSON text. */
    public static Object runCall(JsSpider spider, String arg) {
        Object fn = spider.scope.get("__call", spider.scope);
        // Passes arg to __call as one JSON string; for example, ["search","x",true] calls
        // search("x", true) and yields its result as JSON text.
        return org.mozilla.javascript.Context.toString(((org.mozilla.javascript.Function) fn).call(spider.cx, spider.scope, spider.scope, new Object[]{arg}));
    }

    /** Evaluates an expression in the script's scope, as text. */
    public static Object runQuery(JsSpider spider, String arg) {
        return org.mozilla.javascript.Context.toString(spider.cx.evaluateString(spider.scope, arg, "query", 1, null));
    }

    private Object submit(String arg, int kind) throws InterruptedException, ExecutionException {
        // Blocks the caller until the script's thread has run the call; an exception thrown there
        // comes back wrapped in ExecutionException.
        return executor.submit(new JsSpiderCall(this, arg, kind)).get();
    }

    private String call(Object... nameAndArgs) throws InterruptedException, ExecutionException {
        return (String) submit(new Gson().toJson(nameAndArgs), 0);
    }

    /**
     * Runs the requests ([{url, options}, ...]) in parallel and gives their bodies as a JSON array
     * in the same order; a request that failed gives null.
     */
    public String batchFetch(String items) throws InterruptedException {
        // Each item needs a url string; options that are missing or not an object become {}.
        JsonArray list = JsonParser.parseString(items).getAsJsonArray();
        ConcurrentHashMap<Integer, String> map = new ConcurrentHashMap<>();
        // Each BackgroundTask gets the latch, and await waits for it to reach 0; an empty batch
        // makes a latch of 0 and returns [] at once.
        CountDownLatch cd = new CountDownLatch(list.size());
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            JsonObject options = item.has("options") && item.get("options").isJsonObject() ? item.getAsJsonObject("options") : new JsonObject();
            FETCH.execute(new BackgroundTask(options, item.get("url").getAsString(), i, map, cd));
        }
        // Blocks the script's thread, so the script sees the batch as a plain synchronous call.
        cd.await();
        JsonArray result = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            String content = map.get(i);
            // A ConcurrentHashMap holds no nulls, so a failed request is absent and comes out as
            // null at its index; two items where the second failed give ["body", null].
            result.add(content == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(content));
        }
        return result.toString();
    }

    @Override
    public void init(Context context, String ext) throws InterruptedException, ExecutionException {
        submit(ext, 2);
    }

    @Override
    public String homeContent(boolean filter) throws InterruptedException, ExecutionException {
        return call("home", filter);
    }

    @Override
    public String homeVideoContent() throws InterruptedException, ExecutionException {
        // Returns an empty string without calling anything when the script has no homeVod
        // function.
        return "function".equals(submit("typeof homeVod", 1)) ? call("homeVod") : "";
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws InterruptedException, ExecutionException {
        return call("category", tid, pg, filter, extend);
    }

    @Override
    public String detailContent(List<String> ids) throws InterruptedException, ExecutionException {
        // Only the first id is passed; an empty list throws IndexOutOfBoundsException.
        return call("detail", ids.get(0));
    }

    @Override
    public String searchContent(String key, boolean quick) throws InterruptedException, ExecutionException {
        return call("search", key, quick);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) throws InterruptedException, ExecutionException {
        return call("play", flag, id, vipFlags);
    }

    @Override
    public void destroy() {
        executor.execute(() -> {
            // Exit runs on the executor thread, the one that entered the context; shutdown then
            // lets it finish and refuses later submits.
            if (cx != null) org.mozilla.javascript.Context.exit();
        });
        executor.shutdown();
    }
}
