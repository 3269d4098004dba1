/*
 * An embedded NanoHTTPD server, kept as a single instance, takes form POSTs on /action and turns
 * each into an app action. Screen launches and config imports are posted to the main looper; live
 * sources are saved and announced on EventBus; tokens are announced on EventBus. serve answers
 * every request itself: 404 for other paths or methods, 400 for unparsable bodies or unknown
 * pushes, 500 when an upload cannot be kept, and "ok" otherwise.
 */
package com.lorretec;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.ui.activity.PushDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * This device's push receiver, started with the app: phones and other boxes POST to
 * http://IP:PORT/action. "do" names the push: push (url: a title's address, opened on the pushed
 * title's detail screen), live (name, url: a live source, added to the live history), token (token:
 * the drive login's token) or file (file: a config zip, imported as the source).
 */
public final class PushServer extends NanoHTTPD {
    public static final int PORT = 9978;
    /**
     * Set under the class lock in startOnce.
     */
    private static PushServer instance;
    /**
     * Used to move work from NanoHTTPD's request threads to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushServer() {
        super(PORT);
    }

    /** Starts the receiver once; where the port is taken, there is none. */
    public static synchronized void startOnce() {
        // Once an instance exists, later calls do nothing.
        if (instance != null) return;
        try {
            // instance is assigned before start, so if start throws (for example, port in use) the
            // field stays set and later calls do not try again.
            instance = new PushServer();
            // true runs the server threads as daemons, so they do not keep the process alive.
            instance.start(SOCKET_READ_TIMEOUT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        // e.g. GET /action and POST /other both get 404.
        if (session.getMethod() != Method.POST || !"/action".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        HashMap<String, String> files = new HashMap<>();
        try {
            // parseBody fills the form parameters and, for multipart uploads, maps each file field
            // to the path of a temporary file in files.
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
        }
        // param turns missing values into empty strings, so the checks below use isEmpty instead
        // of null checks.
        String action = param(session, "do");
        String url = param(session, "url");
        String token = param(session, "token");
        // push with an empty url, like any unrecognised do, falls to the final else and gets 400.
        if ("push".equals(action) && !url.isEmpty()) {
            Intent intent = new Intent(CollectionHelper.getApplication(), PushDetailActivity.class);
            intent.putExtra("id", url);
            // The activity is started on the main thread, and the answer goes back without waiting
            // for it.
            handler.post(() -> ActivityStack.startActivitySafely(intent));
        } else if ("live".equals(action) && !url.isEmpty()) {
            // This branch reads and writes the stored history directly on the request thread.
            List<LiveSourceBean> history = CollectionUtils.loadList(LiveSourceBean.class, "live_source_url_history");
            if (history == null) history = new ArrayList<>();
            LiveSourceBean bean = new LiveSourceBean(param(session, "name"), url);
            // A source is added only when no saved one has the same unique key, so pushing the
            // same source twice keeps one entry; the list is saved and the refresh is posted
            // either way.
            if (history.stream().noneMatch(item -> item.getUniKey().equals(bean.getUniKey()))) history.add(bean);
            ExceptionUtils.put("live_source_url_history", history);
            EventBus.getDefault().post(new RefreshEvent(15));
        } else if ("token".equals(action) && !token.isEmpty()) {
            // The token travels as the event's value, and what happens with it is up to the
            // subscribers.
            EventBus.getDefault().post(new RefreshEvent(24, token));
        } else if ("file".equals(action) && files.containsKey("file")) {
            // The upload is kept (the server drops its own copy after the answer) and imported on the main thread.
            String name = param(session, "file").replaceAll("(?i)\\.zip$", "");
            // The "file" parameter is the upload's name with a trailing .zip of any case removed,
            // e.g. Mine.ZIP becomes Mine. The fixed cache name means a newer upload replaces one
            // that has not been imported yet.
            File zip = new File(CollectionHelper.getApplication().getCacheDir(), "push.zip");
            try {
                Files.copy(Paths.get(files.get("file")), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "cannot keep the file");
            }
            handler.post(() -> {
                try {
                    // Imports into a directory named after the upload under the config directory,
                    // e.g. Mine/. A failure only shows a toast, because the client has already
                    // been told ok.
                    KotlinUtils.importSourceConfig(KotlinUtils.getConfigDirectory() + name + "/", zip, name);
                } catch (Exception e) {
                    ToastUtil.show("配置导入失败");
                }
            });
        } else {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "unknown push");
        }
        // After parsing, only the file branch can end in an error; the other branches answer ok
        // once their work is queued or done.
        return newFixedLengthResponse("ok");
    }

    private static String param(IHTTPSession session, String name) {
        List<String> values = session.getParameters().get(name);
        // Takes the first value only, trimmed; an absent list, an empty list or a null value gives
        // "", so callers never see null.
        return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0).trim();
    }
}
