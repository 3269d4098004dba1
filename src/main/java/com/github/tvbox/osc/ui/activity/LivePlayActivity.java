/*
 * Plays live channels from a text channel list. onCreate sets up the player and two lists, then
 * loadSource fetches the list on a thread. parseLiveText splits it into groups, and showGroups
 * fills the group list, shows the first group's channels and plays the first channel. A group
 * click goes through DriveTaskHandler and returns as a type 5 RefreshEvent that swaps the channel
 * list; a channel click calls playChannel, which restarts the player and runs a 10 s countdown.
 * Every timer runs on handler, which onDestroy clears.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.lorretec.ActivityStack;
import com.lorretec.AdapterBase;
import com.lorretec.HideTask;

import xyz.doikki.videoplayer.player.VideoView;

import com.lorretec.CollectionHelper;
import com.lorretec.CollectionUtils;
import com.lorretec.CountDownHandler;
import com.lorretec.DriveTaskHandler;
import com.lorretec.FocusListener;
import com.lorretec.HttpRequest;
import com.lorretec.LiveBarRevealTask;
import com.lorretec.LivePanelRevealTask;
import com.lorretec.LivePlayScrollListener;
import com.lorretec.RefreshEvent;
import com.lorretec.SourceManager;
import com.lorretec.UrlResolveTask;
import com.lorretec.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * The live TV screen: the current live source's channel groups and the channels of the chosen
 * group in a side panel (OK or menu shows it; it hides 5 s after the last scroll), the chosen
 * channel playing behind it.
 */
public class LivePlayActivity extends BaseActivity {
    public AdapterBase groupAdapter;
    public AdapterBase childAdapter;
    /** The countdown shown over the channel, hidden when its CountDownHandler (kind 0) runs out. */
    public View countdownView;
    /** The tip shown over the channel, hidden when its CountDownHandler (kind 1) runs out. */
    public View tipView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Posted on handler while the countdown shows: the seconds left, once a second. */
    public Runnable countdownRunnable;

    /**
     * Uptime in ms at which the current 10 s countdown ends; countdownRunnable shows the whole
     * seconds left until then.
     */
    private long countdownEnd;
    /**
     * The running 10 s CountDownHandler, kept so that a new channel cancels the old one before it
     * fires.
     */
    private CountDownHandler countdown;
    public VideoView player;
    /** The side panel, with the groups (primaryList) and the chosen group's channels (secondaryList). */
    public View sidePanel;
    public RecyclerView primaryList;
    public RecyclerView secondaryList;
    public final Runnable barAutoHideRunnable = () -> sidePanel.setVisibility(View.GONE);
    /** The channel's name, shown when it starts (LivePanelRevealTask) and hidden 5 s after. */
    public TextView infoBar;
    public final Runnable autoHideRunnable = () -> infoBar.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        player = findViewById(R.id.mVideoView);
        ActivityStack.applyPlayerConfig(player, new JSONObject(), true);
        sidePanel = findViewById(R.id.sidePanel);
        primaryList = findViewById(R.id.mGroupList);
        secondaryList = findViewById(R.id.mChannelList);
        countdownView = findViewById(R.id.tvCountdown);
        tipView = findViewById(R.id.tvTip);
        infoBar = findViewById(R.id.tvChannelInfo);
        // Both lists reuse the category item layout; the raw ArrayLists mean convert casts each
        // item to its own type.
        groupAdapter = new AdapterBase(R.layout.item_home_sort, new ArrayList()) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                holder.setText(R.id.tvTitle, ((LiveChannelGroup) item).name);
            }
        };
        childAdapter = new AdapterBase(R.layout.item_home_sort, new ArrayList()) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                holder.setText(R.id.tvTitle, ((LiveChannelItem) item).getName());
            }
        };
        groupAdapter.setOnItemClickListener(new DriveTaskHandler(this, 7));
        // A channel click plays the channel directly, without going through the event bus.
        childAdapter.setOnItemClickListener((adapter, view, position) -> playChannel((LiveChannelItem) adapter.getItem(position)));
        for (RecyclerView list : new RecyclerView[]{primaryList, secondaryList}) {
            list.setLayoutManager(new LinearLayoutManager(this));
            list.addOnScrollListener(new LivePlayScrollListener(this));
        }
        primaryList.setAdapter(groupAdapter);
        secondaryList.setAdapter(childAdapter);
        secondaryList.setOnFocusChangeListener(new FocusListener(this, 0));
        countdownRunnable = () -> {
            ((TextView) countdownView).setText(String.valueOf((countdownEnd - SystemClock.uptimeMillis() + 999) / 1000));
            // Reschedules itself every second until it is removed; playChannel removes it before
            // starting a new one, and onDestroy clears the handler.
            handler.postDelayed(countdownRunnable, 1000L);
        };
        // Registered before loading begins, so group events can reach onRefresh.
        EventBus.getDefault().register(this);
        loadSource();
    }

    /** Reads the current live source (the live source dialog's, else the config's first) in the background. */
    private void loadSource() {
        // The saved choice is read by its key. When it is missing or has no URL, the config's
        // first live source is used; with no live sources at all, url is null.
        LiveSourceBean source = (LiveSourceBean) CollectionUtils.loadObject(LiveSourceBean.class, "live_source_url_current");
        List<LiveSourceBean> lives = SourceManager.get().getLiveSources();
        String url = source != null && source.getSourceUrl() != null ? source.getSourceUrl() : lives.isEmpty() ? null : lives.get(0).getSourceUrl();
        // A plain thread; any failure, whether a null url, a network error or an unreadable body,
        // leaves groups empty, and showGroups reports that.
        new Thread(() -> {
            List<LiveChannelGroup> groups = new ArrayList<>();
            // try-with-resources closes the response after its body is read.
            try (Response response = new HttpRequest(url).execute()) {
                groups = parseLiveText(response.body().string());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A final copy is needed for the lambda, because groups is reassigned inside the try.
            List<LiveChannelGroup> result = groups;
            handler.post(() -> showGroups(result));
        }).start();
    }

    /** A live list of "group,#genre#" lines, each followed by its "name,url" channel lines. */
    public static List<LiveChannelGroup> parseLiveText(String text) {
        List<LiveChannelGroup> groups = new ArrayList<>();
        for (String line : text.split("\n")) {
            String[] parts = line.trim().split(",", 2);
            // Lines with no comma, or with nothing after it, are skipped; blank lines and header
            // lines without a comma are skipped this way.
            if (parts.length < 2 || parts[1].trim().isEmpty()) continue;
            if (parts[1].trim().equals("#genre#")) {
                groups.add(new LiveChannelGroup(parts[0].trim()));
            } else {
                // Channels listed before the first genre line go into a group named 未分组.
                if (groups.isEmpty()) groups.add(new LiveChannelGroup("未分组"));
                groups.get(groups.size() - 1).channels.add(new LiveChannelItem(parts[0].trim(), parts[1].trim()));
            }
        }
        return groups;
    }

    private void showGroups(List<LiveChannelGroup> groups) {
        // The thread can finish after the screen is gone; its result is then dropped.
        if (isDestroyed()) return;
        groupAdapter.setNewData(groups);
        if (groups.isEmpty()) {
            ((TextView) tipView).setText(R.string.live_no_channels);
            tipView.setVisibility(View.VISIBLE);
            // Kind 1 of CountDownHandler hides the tip after 5 s.
            new CountDownHandler(5000L, this, 1).start();
            return;
        }
        // The adapter gets a copy, so it never holds the group's own list.
        childAdapter.setNewData(new ArrayList<>(groups.get(0).channels));
        // An empty first group plays nothing, but the panel is still shown.
        if (!groups.get(0).channels.isEmpty()) playChannel(groups.get(0).channels.get(0));
        handler.post(new LiveBarRevealTask(this));
    }

    /** Channel-group choice (DriveTaskHandler's live mode posts type 5 with the group). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event.type == 5) {
            // The channel list is replaced by a copy of the chosen group's channels; the playing
            // channel is not changed.
            childAdapter.setNewData(new ArrayList<>(((LiveChannelGroup) event.obj).channels));
        }
    }

    /** Plays a channel: force-TV links through the local stream proxy, P2P (xg://) ones through the P2P proxy. */
    public void playChannel(LiveChannelItem channel) {
        String url = (String) new UrlResolveTask(channel, 0).call();
        // Addresses in either P2P scheme are rewritten to the local proxy address before they
        // reach the player.
        if (url.startsWith("xg://") || url.startsWith("xgplay://")) url = CollectionHelper.buildProxyUrl(url);
        infoBar.setText(channel.getName());
        handler.post(new LivePanelRevealTask(this));
        // The previous stream is released before the new URL is set, so only one stream plays at a
        // time.
        player.release();
        player.setUrl(url);
        player.start();
        // The countdown restarts from 10 s: the ticking runnable is removed first so only one copy
        // runs, and the previous CountDownHandler is cancelled before a new one starts.
        countdownEnd = SystemClock.uptimeMillis() + 10000L;
        countdownView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
        if (countdown != null) countdown.cancel();
        countdown = new CountDownHandler(10000L, this, 0);
        countdown.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys open the panel only while it is hidden; while it shows they pass on, so the
        // lists receive them.
        if (sidePanel.getVisibility() != View.VISIBLE && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MENU)) {
            handler.post(new LiveBarRevealTask(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops every pending runnable, including the countdown and the hide tasks, so none of
        // them runs on the destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (countdown != null) countdown.cancel();
        player.release();
        super.onDestroy();
    }

    /** What SeekBarListener's live kind uses: the bar's hide task, the play-back countdown. */
    public HideTask hideTask;
    public CountDownTimer timer;
}
