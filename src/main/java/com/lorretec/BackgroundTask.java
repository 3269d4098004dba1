/*
 * Runs one of three background jobs chosen by mode, with the four untyped fields holding different
 * things in each. Mode 0 prepares the DRM session manager inside an OfflineLicenseHelper, acquires
 * a session and hands it to a SettableFuture. Mode 3 clears every table in AppDatabase. Any other
 * mode sends an HTTP request described by a JsonObject, stores the response body text in a shared
 * map under the task's index, and always counts down a latch so that a caller waiting on several
 * parallel requests is released.
 */
package com.lorretec;

import android.os.Looper;
import android.util.Base64;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.github.tvbox.osc.util.js.Connect;
import com.github.tvbox.osc.util.js.Req;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;

public final class BackgroundTask implements Runnable {
    public final int mode;                 //任务模式

    /**
     * The OfflineLicenseHelper in mode 0, the JsonObject of request options in the request mode,
     * and null in mode 3.
     */
    public final Object target;
    /**
     * In mode 0 this carries the license mode passed to setMode; in the request mode it is the key
     * the result is stored under.
     */
    public final int index;                //下标
    /**
     * The key set ID bytes in mode 0, or the request URL string.
     */
    public final Serializable payload;       //有效载荷
    /**
     * The SettableFuture that receives the session in mode 0, or the shared result map.
     */
    public final Object secondary;
    /**
     * The Format of the content in mode 0, or the CountDownLatch counted down in the request mode.
     */
    public final Object tertiary;

    public BackgroundTask(OfflineLicenseHelper helper, int index, byte[] bytes, SettableFuture licenseResult, Format format) {
        this.mode = 0;
        this.target = helper;
        this.index = index;
        this.payload = bytes;
        this.secondary = licenseResult;
        this.tertiary = format;
    }

    //允许并行请求
    public BackgroundTask(JsonObject ext, String url, int index, ConcurrentHashMap map, CountDownLatch cd) {
        // Any mode other than 0 and 3 takes the parallel request branch in run().
        this.mode = 1;
        this.target = ext;
        this.payload = url;
        this.index = index;
        this.secondary = map;
        this.tertiary = cd;
    }

    /** Mode 3: the background part of resetting the app, which empties the database. */
    public BackgroundTask(int mode) {
        this.mode = mode;
        this.target = null;
        this.index = 0;
        this.payload = null;
        this.secondary = null;
        this.tertiary = null;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                acquireSession((OfflineLicenseHelper) target, index, (byte[]) payload, (SettableFuture) secondary, (Format) tertiary);
                return;
            case 3:
                // Room does not allow clearAllTables on the main thread, so this has to run on a
                // worker thread.
                AppDatabase.getInstance().clearAllTables();
                return;
            default:
                JsonObject ext = (JsonObject) target;
                String url = (String) payload;
                Map<Integer, String> map = (Map<Integer, String>) secondary;
                CountDownLatch cd = (CountDownLatch) tertiary;
                //开始时间
                int startIndex = RequestState.counter;
                long startTime = System.currentTimeMillis();

                try {
                    //json转对象
                    Req req = Req.objectFrom(new Gson().toJson(ext));
                    //请求
                    Response response = Connect.to(url, req).execute();
                    //响应头
                    JsonObject headers = new JsonObject();
                    // OkHttp gives each header name a list of values. A single value is stored as
                    // it is, and two or more are combined by ToastUtil2.joinValues.
                    for (Map.Entry<String, List<String>> header : response.headers().toMultimap().entrySet()) {
                        if (header.getValue().size() == 1)
                            headers.addProperty(header.getKey(), header.getValue().get(0));
                        //是否有多个值
                        if (header.getValue().size() >= 2)
                            headers.addProperty(header.getKey(), ToastUtil2.joinValues(header.getValue()));
                    }
                    //加载结果
                    JsonObject result = new JsonObject();
                    // The index is stored as a string, so index 3 appears as "3".
                    result.addProperty("index", "" + index);
                    result.addProperty("url", url);
                    //响应代码
                    result.addProperty("code", response.code());
                    //添加头
                    result.add("headers", headers);
                    //判断数据类型
                    if (req.getBuffer() == 0)
                        result.addProperty("content", new String(response.body().bytes(), req.getCharset()));
                    else if (req.getBuffer() == 1) {
                        JsonArray array = new JsonArray();
                        // Java bytes are signed, so a body byte 0xFF is added to the array as -1.
                        byte[] b = response.body().bytes();

                        // 循环遍历字节数组中的每个元素
                        for (byte value : b) {
                            // 转换成 int 类型再添加到 array 中
                            array.add((int) value);
                        }

                        // Buffer 2 gives the body as Base64 with NO_WRAP, meaning one line with no
                        // line breaks.
                        result.add("content", array);
                    } else if (req.getBuffer() == 2)
                        result.addProperty("content", Base64.encodeToString(response.body().bytes(), Base64.NO_WRAP));
                    // Results are keyed by index so a caller can match each one to its request. Bytes
                    // are kept as the JSON text of their array; a buffer outside 0-2 gives no content
                    // and stores nothing.
                    JsonElement content = result.get("content");
                    if (content != null)
                        map.put(index, content.isJsonArray() ? content.toString() : content.getAsString());
                } catch (IOException e) {
                    // Only I/O failures are caught here; the finally block still counts down on
                    // any exception.
                    e.printStackTrace();
                } finally {
                    // Each task counts the latch down exactly once, whether or not its request
                    // succeeded, so a waiting caller is not left blocked by a failed request.
                    cd.countDown();
                }
        }
    }

    /**
     * OfflineLicenseHelper's session lambda (run on its handler thread): prepares its session manager
     * in the license mode and sets the future to the acquired session, or to the failure. The
     * helper's manager and event dispatcher are private, so they are read by reflection.
     */
    private static void acquireSession(OfflineLicenseHelper helper, int licenseMode, byte[] keySetId, SettableFuture future, Format format) {
        try {
            java.lang.reflect.Field managerField = OfflineLicenseHelper.class.getDeclaredField("drmSessionManager");
            java.lang.reflect.Field dispatcherField = OfflineLicenseHelper.class.getDeclaredField("eventDispatcher");
            managerField.setAccessible(true);
            dispatcherField.setAccessible(true);
            DefaultDrmSessionManager manager = (DefaultDrmSessionManager) managerField.get(helper);
            // The session manager is bound to this thread's Looper. On a thread with no Looper,
            // checkNotNull throws, and the outer catch passes that failure to the future.
            manager.setPlayer(Assertions.checkNotNull(Looper.myLooper()), PlayerId.UNSET);
            // prepare must come before setMode and acquireSession.
            manager.prepare();
            try {
                manager.setMode(licenseMode, keySetId);
                future.set(Assertions.checkNotNull(manager.acquireSession((DrmSessionEventListener.EventDispatcher) dispatcherField.get(helper), format)));
            } catch (Throwable e) {
                // A failed setMode or acquire releases the manager to balance prepare, then
                // rethrows so the outer catch fails the future.
                manager.release();
                throw e;
            }
        } catch (Throwable e) {
            // Any Throwable, including a reflection failure, completes the future exceptionally,
            // so whoever waits on it always gets an outcome.
            future.setException(e);
        }
    }
}
