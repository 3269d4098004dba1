/*
 * Drives playback of one episode. onCreate reads the extras, building a one-episode title for an
 * outside address, merges the title's player settings, wires the controller and starts
 * PlaybackStarter, whose loader answer arrives in onPlayResult. That answer is either played
 * through play or sent to the parsers: startParse and parseWith try each parser, a JSON one over
 * HTTP and any other type in a sniffing web view, and onParseError lets ParseSwitcher pick the
 * next. play hands the address to an external player or, for an HTTP .m3u8, plays a filtered copy
 * written to the cache. EpisodeProgress saves and restores the position under progressKey.
 */
package com.github.tvbox.osc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.ActivityStack;
import com.lorretec.AppHelpers;
import com.lorretec.CacheKeys;
import com.lorretec.CallResult;
import com.lorretec.ContextWebView;
import com.lorretec.DriveApi;
import com.lorretec.ExceptionUtils;
import com.lorretec.ExecutorProvider;
import com.lorretec.HttpRequest;
import com.lorretec.HttpUtils;
import com.lorretec.LifecycleListener;
import com.lorretec.M3u8Utils;
import com.lorretec.ObserverCallback;
import com.lorretec.ParseCallback;
import com.lorretec.ParseEvent;
import com.lorretec.ParseResultHolder;
import com.lorretec.ParseRetryTask;
import com.lorretec.ParseSwitcher;
import com.lorretec.PlayLoader;
import com.lorretec.PlaybackStarter;
import com.lorretec.PlayerNotice;
import com.lorretec.PlayerTask;
import com.lorretec.SourceManager;
import com.lorretec.SubtitleView;
import com.lorretec.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import com.lorretec.ExoMediaPlayer;
import com.lorretec.IjkMediaPlayerWrapper;
import com.lorretec.OptionDialog;
import com.lorretec.OptionRenderer;
import com.lorretec.PlayerBase;
import com.lorretec.TrackInfo;
import com.lorretec.TrackList;
import com.lorretec.TrackSelectionAdapter;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.Unit;
import okhttp3.Response;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.ProgressManager;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The 播放 screen: the video view with its controls, the title (extras "VodInfo", "sourceKey") and
 * its player settings (playerConfig, from the title's playerCfg). It starts the chosen episode
 * through PlaybackStarter; a loader answer plays, or goes through the config's parsers (JSON or a
 * sniffing web view) with a switch to the next parser when one fails. Extras "playUrl", "title",
 * "headers" play an outside address (isExternal); "direct" plays the episode URL as it is.
 */
public class PlayActivity extends BaseActivity {
    /** The parse mode of the running parse (the parser type: 0 sniffing, 1 JSON). */
    private static final Pattern VIDEO = Pattern.compile("\\.(m3u8|mp4|flv|mkv|ts|m4a|mp3)(\\?|$)", Pattern.CASE_INSENSITIVE);

    public VodController controller;
    public VideoView videoView;
    /**
     * Starts empty; onCreate replaces it with the title's playerCfg when that is present and valid
     * JSON.
     */
    public JSONObject playerConfig = new JSONObject();
    /** The web view that sniffs a page for its video, with the user agent and headers it loads with. */
    public WebView webView;
    public String webUserAgent;
    public Map<String, String> webHeaders;

    public VodInfo vodInfo;
    public String sourceKey;
    /**
     * True when the title carries a driveUrl.
     */
    public boolean isDrive;
    public boolean isDirect;
    public boolean isExternal;
    /** The key the episode's progress is kept under (set by PlaybackStarter). */
    public String progressKey;
    /** The parse state of the episode: parser switches made, sniffed addresses, parser name to address played. */
    public AtomicInteger retryCounter = new AtomicInteger(0);
    public LinkedList pendingQueue = new LinkedList();
    public HashMap resultMap = new HashMap();
    public DriveApi driveApi = new DriveApi();
    /**
     * Its playResult LiveData carries the loader's answer to onPlayResult.
     */
    public PlayLoader playLoader = new PlayLoader();
    /** The danmaku address of the episode being played. */
    public final MutableLiveData<String> danmuSource = new MutableLiveData<>();
    /**
     * Created by startParse; onParseError asks it for the next parser, so a parse must have been
     * started through startParse first.
     */
    public ParseSwitcher parseSwitcher;
    /** The running JSON parse (null when none). */
    public ParseCallback parseCallback;
    /**
     * The parser in use; playUrl files a sniffed address under its name in resultMap.
     */
    public ParseBean parseBean;
    /**
     * The episode address given to the parsers, appended to each parser's URL.
     */
    public String parseUrl;
    /** The address and headers the player was last given. */
    public String playingUrl;
    public HashMap<String, String> playingHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code: a black frame with the video view filling it (-1 is
        // MATCH_PARENT).
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        controller = new VodController(this);
        videoView.setVideoController(controller);
        // Set before any URL, so the resume position applies from the first start.
        videoView.setProgressManager(new EpisodeProgress());
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        // initEngines uses the controller and video view created above.
        initEngines();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vodInfo = (VodInfo) extras.getSerializable("VodInfo");
            sourceKey = extras.getString("sourceKey");
            isDirect = extras.getBoolean("direct", false);
            isExternal = extras.containsKey("playUrl");
            // An outside address that comes without a title object becomes a one-episode title
            // under the play flag "external".
            if (vodInfo == null && isExternal) {
                vodInfo = new VodInfo();
                vodInfo.name = extras.getString("title");
                VodInfo.VodSeries series = new VodInfo.VodSeries();
                series.name = vodInfo.name;
                series.url = extras.getString("playUrl");
                List<VodInfo.VodSeries> list = new ArrayList<>();
                list.add(series);
                vodInfo.playFlag = "external";
                vodInfo.seriesMap.put(vodInfo.playFlag, list);
            }
        }
        // With neither a title nor an outside address there is nothing to play, and the screen
        // closes.
        if (vodInfo == null) {
            finish();
            return;
        }
        // The extra's source key takes precedence over the title's own.
        if (sourceKey == null) sourceKey = vodInfo.sourceKey;
        isDrive = vodInfo.driveUrl != null;
        try {
            // A malformed playerCfg throws here, which leaves the empty default config and also
            // skips the danmu default.
            if (!TextUtils.isEmpty(vodInfo.playerCfg)) playerConfig = new JSONObject(vodInfo.playerCfg);
            // The 弹幕 setting (DAN_MU_SWITCH) is the default of the source's "danmu".
            if (!playerConfig.has("danmu")) playerConfig.put("danmu", ExceptionUtils.getBoolean("DAN_MU_SWITCH", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.applyPlayerConfig(videoView, playerConfig, false);
        // The 更多 popup's scale button shows the scale that the settings or the source's "sc" set.
        controller.scaleType = (Integer) videoViewField("mCurrentScreenScaleType");
        danmuSource.observe(this, new ObserverCallback(this, 0));
        // Loader answers arrive here on the main thread while the screen is at least started.
        playLoader.playResult.observe(this, this::onPlayResult);
        // false marks the first start; playNext passes true.
        new PlaybackStarter(this, false).run();
    }

    /** The OK key shows hidden controls; while they show, keys go to the focused control. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Both the down and the up event are consumed while the controls are hidden, and only the
        // up shows them.
        if ((key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER) && !controller.isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) controller.show();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Whether the URL goes through the local P2P proxy ("tvbox-xg:" and the xg:// address). */
    public static boolean isProxyUrl(String url) {
        return url != null && url.startsWith("tvbox-xg:");
    }

    /** Shows msg on the message line (message 100; 101 hides it when empty), the spinner while loading, red for an error. */
    public void setTip(String msg, boolean loading, boolean err) {
        controller.messageView.setTextColor(err ? Color.RED : Color.WHITE);
        controller.handler.sendMessage(TextUtils.isEmpty(msg) ? controller.handler.obtainMessage(101) : controller.handler.obtainMessage(100, msg));
        controller.setLoadingVisible(loading);
    }

    /** The loader's answer: its danmaku, then the address to play, or to parse ("parse"/"jx" 1). */
    private void onPlayResult(JSONObject info) {
        // No answer: an error tip stays up and nothing plays.
        if (info == null) {
            setTip("获取播放信息错误", false, true);
            return;
        }
        if (!info.optString("danmaku").isEmpty()) danmuSource.setValue(info.optString("danmaku"));
        String url = info.optString("url", "");
        HashMap<String, String> headers = null;
        JSONObject header = info.optJSONObject("header");
        try {
            if (header == null && info.optString("header").startsWith("{")) header = new JSONObject(info.optString("header"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (header != null) {
            headers = new HashMap<>();
            // optString turns every value into text, so numeric header values become their string
            // form.
            for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, header.optString(key));
            }
        }
        // The subtitle file chosen for the episode before comes back; else the player's own subtitles show.
        SubtitleView subtitles = controller.subtitleView;
        // A missing subtKey gives an empty key.
        subtitles.playSubtitleCacheKey = info.optString("subtKey");
        Object subtitle = AppHelpers.readCache(CacheKeys.toKey(subtitles.playSubtitleCacheKey));
        // A cached String is a subtitle path chosen earlier under this key; anything else falls
        // back to the player's own timed text.
        if (subtitle instanceof String) {
            subtitles.setSubtitlePath((String) subtitle);
        } else {
            subtitles.reload();
            subtitles.timedTextEnabled = true;
        }
        // Either flag set to 1 sends the address to the parsers, which then play without the
        // loader's headers; otherwise the address plays as it is, with those headers.
        if (info.optInt("parse", 0) == 1 || info.optInt("jx", 0) == 1) {
            startParse(url);
        } else {
            play(url, headers);
        }
    }

    /** Parses url with the config's parsers, the first one first; a failed one switches to the next. */
    public void startParse(String url) {
        // No parsers configured: an error tip shows and nothing is parsed.
        List<ParseBean> parsers = SourceManager.get().getParseBeanList();
        if (parsers.isEmpty()) {
            setTip("没有可用的解析", false, true);
            return;
        }
        parseUrl = url;
        parseSwitcher = new ParseSwitcher();
        parseSwitcher.enabled = true;
        // index 0 matches the parser started below; ParseSwitcher moves on from it.
        parseSwitcher.index = 0;
        parseWith(parsers.get(0));
    }

    private void parseWith(ParseBean bean) {
        // Any earlier parse is stopped first, so only one parse's answer or sniffed address is
        // acted on at a time.
        stopParse();
        parseBean = bean;
        setTip("正在解析播放地址", true, false);
        if (bean.getType() == 1) {
            // callback is stored both locally and in the field; an answer is kept only while
            // parseCallback is still this one, so a late answer from a replaced parse is ignored.
            ParseCallback callback = parseCallback = new ParseCallback(this);
            new HttpRequest(bean.getUrl() + parseUrl).tag("json_jx").execute(new LifecycleListener() {
                @Override
                public void onSuccess(CallResult result) {
                    // The parser's answer is kept only when it names an address.
                    try {
                        // An answer that is not JSON, or that has no url, is dropped silently.
                        if (parseCallback == callback && !new JSONObject((String) result.data).optString("url").isEmpty()) {
                            ParseResultHolder.setResult((String) result.data);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(CallResult result) {
                }

                @Override
                public void onEvent(CallResult result) {
                }

                @Override
                public void onStop() {
                }
            });
            // Started right after the request, with the same callback that parseCallback marks as
            // current.
            ExecutorProvider.execute(new ParseRetryTask(callback, 0));
        } else {
            // Any other parser type loads the parser page in a web view with JavaScript on, and
            // every request the page makes is inspected.
            webView = new ContextWebView(this, this, 0);
            webView.getSettings().setJavaScriptEnabled(true);
            // sniffer pins this particular view, so that onSniffed can drop hits from a view that
            // has since been replaced.
            WebView sniffer = webView;
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (VIDEO.matcher(url).find()) ExecutorProvider.MAIN.post(() -> onSniffed(sniffer, url));
                    return null;
                }
            });
            // The page load is posted as a PlayerTask of kind 1 with the parser URL plus the
            // address.
            ExecutorProvider.MAIN.post(new PlayerTask(this, bean.getUrl() + parseUrl, 1));
        }
    }

    private void onSniffed(WebView sniffer, String url) {
        // Only the current view's hits count; the first hit destroys the view through cancelParse
        // and clears webView, so later hits from the same page are dropped.
        if (webView != sniffer) return;
        pendingQueue.add(url);
        cancelParse();
        playUrl(url);
    }

    /** A parser gave nothing: the error is shown and the next parser, if any, takes over. */
    public void onParseError(String message) {
        ToastUtil.show(message);
        stopParse();
        // Counts one more switch; the callback's PlayerNotice carries a ParseEvent when another
        // parser is to be tried, and anything else shows its message as an error.
        retryCounter.incrementAndGet();
        parseSwitcher.dispatchNext(result -> {
            PlayerNotice notice = (PlayerNotice) result;
            if (notice.data instanceof ParseEvent) {
                parseWith((ParseBean) ((ParseEvent) notice.data).obj);
                setTip(notice.message, true, false);
            } else {
                setTip(notice.message, false, true);
            }
            // The Kotlin callback must return Unit.
            return Unit.INSTANCE;
        });
    }

    /** Ends the running parse: its answer is no longer awaited and its web view stops. */
    public void cancelParse() {
        // Clearing the field is what makes a pending JSON answer be ignored in parseWith.
        parseCallback = null;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // The field is cleared so that onSniffed and a later cancel find no view.
            webView = null;
        }
    }

    public void stopParse() {
        cancelParse();
        ParseResultHolder.setResult("");
    }

    /** The player is readied for a new address. */
    public void prepareLoad() {
        controller.setLoadingVisible(true);
        videoView.release();
    }

    public void playUrl(String url) {
        // A sniffed address is recorded under the current parser's name and then played with no
        // headers.
        if (parseBean != null) resultMap.put(parseBean.getName(), url);
        play(url, null);
    }

    public void playUrl(String url, Map headers) {
        // The raw map is copied into a typed HashMap; null stays null.
        play(url, headers == null ? null : new HashMap<String, String>(headers));
    }

    /** Plays url: parsed first with the parsers when parse is set, else as it is; loading shows the spinner. */
    public void playWithOptions(String url, boolean parse, boolean loading) {
        // The spinner is set before either path, and play and startParse then set it again through
        // setTip.
        controller.setLoadingVisible(loading);
        if (parse) {
            startParse(url);
        } else {
            play(url, null);
        }
    }

    public void stopPlayback() {
        stopParse();
        videoView.release();
        controller.setLoadingVisible(false);
    }

    /**
     * Plays url with headers. A player type of 10 or more ("pl", else the "play_type" setting) hands
     * it to an external player or pushes it to another box; an .m3u8 playlist is played with its ad
     * segments dropped (M3u8Utils), from a file of the cache.
     */
    public void play(String url, HashMap headers) {
        playingUrl = url;
        playingHeaders = headers;
        // Example: a config of {"pl":10} hands the address to an external player; with no "pl" and
        // no play_type setting the type is 2 and the built-in player runs.
        int playerType = playerConfig.optInt("pl", ExceptionUtils.getInt("play_type", 2));
        if (playerType >= 10) {
            videoView.release();
            String title = vodInfo.name;
            // Boolean.TRUE.equals counts a null result as a failure.
            if (Boolean.TRUE.equals(ActivityStack.launchExternalPlayer(playerType, this, url, title, null, headers))) {
                setTip("调用外部播放器进行播放", false, false);
            } else {
                setTip("调用外部播放器失败", false, true);
            }
            return;
        }
        // An empty message hides the message line while the spinner shows.
        setTip("", true, false);
        // Only addresses starting with http (so https too) and containing .m3u8 are filtered; all
        // others, local files included, play directly.
        if (!url.contains(".m3u8") || !url.startsWith("http")) {
            startPlayer(url, headers);
            return;
        }
        // Filtering fetches the playlist over the network, so it runs on the executor.
        ExecutorProvider.execute(() -> {
            String playlist = M3u8Utils.filterAdSegments(url, headers);
            // A filtered text without #EXTM3U, or a failed cache write, leaves target null, and
            // the original address plays.
            String target = playlist != null && playlist.contains("#EXTM3U") ? cacheFile("play.m3u8", playlist) : null;
            // A master playlist keeps its renditions (EXT-X-MEDIA): only its variant that the filter
            // followed (its last address) becomes the filtered playlist.
            String master = target == null || playlist.contains("#EXT-X-STREAM-INF") ? "" : HttpUtils.fetchText(url, headers);
            if (master.contains("#EXT-X-STREAM-INF")) {
                String[] lines = master.trim().split("\n");
                // Scans back from the last line, past blanks and tags, to the last URI line.
                // Example: #EXTM3U, #EXT-X-STREAM-INF:BANDWIDTH=1, low.m3u8,
                // #EXT-X-STREAM-INF:BANDWIDTH=2, high.m3u8 gives variant 4, so high.m3u8 is the
                // line replaced.
                int variant = lines.length - 1;
                while (variant > 0 && (lines[variant].trim().isEmpty() || lines[variant].startsWith("#"))) variant--;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i].trim();
                    if (line.isEmpty()) continue;
                    // The chosen variant becomes the local file's address, tag lines get their URI
                    // attributes resolved against url, and every other line becomes an absolute
                    // address.
                    text.append(i == variant ? target : line.startsWith("#") ? M3u8Utils.replaceUriInTag(line, url) : M3u8Utils.resolveUrl(url, line)).append('\n');
                }
                target = cacheFile("master.m3u8", text.toString());
            }
            String playTarget = target == null ? url : target;
            // Posted back to the main thread; if play has since been called with another address,
            // or the screen is finishing, the result is dropped.
            ExecutorProvider.MAIN.post(() -> {
                if (url.equals(playingUrl) && !isFinishing()) startPlayer(playTarget, headers);
            });
        });
    }

    /** Writes text to the named file of the cache: its address, or null when it can't be written. */
    private String cacheFile(String name, String text) {
        File file = new File(getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            // Returns a file: URI; each play overwrites the file of the same name.
            return file.toURI().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void startPlayer(String url, HashMap headers) {
        // playingUrl now holds the address given to the player, which may be a cache file.
        playingUrl = url;
        videoView.release();
        videoView.setUrl(url, headers);
        videoView.start();
    }

    /**
     * The played position of the episode, kept in the cache under its progress key when the player
     * stops (0 at its end); playback starts there, or after the opening the settings skip ("st", s).
     */
    private class EpisodeProgress extends ProgressManager {
        @Override
        public void saveProgress(String url, long progress) {
            // Without a progressKey nothing is saved.
            if (progressKey != null) AppHelpers.saveCache(progress, CacheKeys.toKey(progressKey));
        }

        @Override
        public long getSavedProgress(String url) {
            Object saved = progressKey == null ? null : AppHelpers.readCache(CacheKeys.toKey(progressKey));
            // The later of the saved position and the skipped opening: a saved 30 000 ms with st
            // 90 starts at 90 000 ms, while a saved 120 000 ms starts at 120 000 ms. A missing or
            // non-Long value counts as 0.
            return Math.max(saved instanceof Long ? (Long) saved : 0L, playerConfig.optInt("st", 0) * 1000L);
        }
    }

    /** From the ending the settings skip ("et", s) before the end, the next episode plays. */
    public void checkSkipEnd(int duration, int position) {
        // Example: with et 60 on a 2 700 000 ms episode, any position from 2 640 000 ms on plays
        // the next episode; the duration must exceed the skip, so a clip shorter than it is never
        // skipped.
        int end = playerConfig.optInt("et", 0) * 1000;
        if (end > 0 && duration > end && position >= duration - end) playNext();
    }

    /** Plays the title's next episode from its start (its kept progress and subtitle dropped, the danmaku cleared), if there is one. */
    public void playNext() {
        // At the last episode nothing happens; otherwise the index advances before PlaybackStarter
        // runs with true.
        if (vodInfo.playIndex + 1 < vodInfo.seriesMap.get(vodInfo.playFlag).size()) {
            vodInfo.playIndex++;
            new PlaybackStarter(this, true).run();
        }
    }

    /** Plays an outside address (the extras' title, headers as a JSON object, and URL). */
    public void playExternal(String title, String headers, String playUrl) {
        controller.setTitle(title);
        HashMap<String, String> map = null;
        // Headers that are not a JSON object are logged and dropped, and the address still plays
        // without them.
        if (!TextUtils.isEmpty(headers)) {
            try {
                JSONObject json = new JSONObject(headers);
                map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        play(playUrl, map);
    }

    /** Plays on in the floating player from the same place, and closes this screen (the 小窗 button). */
    public void showFloat() {
        // Needs an address already given to the player; the screen closes only when
        // FloatVodController.show returns true, taking the position and speed with it.
        if (playingUrl != null && FloatVodController.show(this, getIntent(), vodInfo.name, playingUrl, playingHeaders,
                videoView.getCurrentPosition(), videoView.getSpeed())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The parse is stopped before release, so a late sniff or answer finds no web view or
        // callback.
        stopParse();
        if (videoView != null) videoView.release();
        super.onDestroy();
    }

    /** Hides the player's timed text 8 s after its last cue (SubtitleTimedTextListener). */
    public Handler subtitleHandler;
    public final Runnable hideSubtitleRunnable = () -> controller.setSubTitleStyle(false);

    /** Joins the engines' parts to the screen: the subtitle view over the video, timed by the video view. */
    public void initEngines() {
        // A new main-looper handler is made each time this runs, replacing any earlier one.
        subtitleHandler = new Handler(Looper.getMainLooper());
        controller.subtitleView.player = videoView;
        // Added only once, since adding a view that already has a parent throws.
        if (controller.subtitleView.getParent() == null) {
            controller.addView(controller.subtitleView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** The engine playing in the video view (null before it starts). */
    public AbstractPlayer currentPlayer() {
        return (AbstractPlayer) videoViewField("mMediaPlayer");
    }

    /** A field of the video view that the library gives no getter for (its engine, its scale). */
    private Object videoViewField(String name) {
        try {
            // Looked up on BaseVideoView, where the field is declared; a missing field or refused
            // access gives null.
            Field field = BaseVideoView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(videoView);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The audio (mode 0) or subtitle (other modes) track dialog of the playing engine; TrackSelectionAdapter applies the choice. */
    public void showTrackDialog(int mode) {
        AbstractPlayer player = currentPlayer();
        // Only the IJK and Exo wrappers list tracks; any other engine, or none yet, leads to the
        // no-track toast.
        TrackList tracks = player instanceof IjkMediaPlayerWrapper ? ((IjkMediaPlayerWrapper) player).getTracks()
                : player instanceof ExoMediaPlayer ? ((ExoMediaPlayer) player).getTracks() : null;
        List<TrackInfo> list = tracks == null ? null : mode == 0 ? tracks.audio : tracks.subtitle;
        if (list == null || list.isEmpty()) {
            ToastUtil.show(mode == 0 ? "没有音轨" : "没有内置字幕");
            return;
        }
        int selected = -1;
        // The last track marked selected wins; -1 when none is, and the dialog receives it as the
        // checked index.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).selected) {
                selected = i;
            }
        }
        OptionDialog dialog = new OptionDialog(this);
        dialog.setTitle(mode == 0 ? "切换音轨" : "切换内置字幕");
        dialog.setOptions(new TrackSelectionAdapter(this, list, (PlayerBase) player, dialog, mode), new OptionRenderer(), list, selected);
        dialog.show();
    }
}
