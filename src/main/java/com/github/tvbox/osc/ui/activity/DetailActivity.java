/*
 * Loads one title's details from its source and lets the user pick, collect and play episodes.
 * onCreate reads sourceKey, id and title from the intent and calls reload, which runs the spider's
 * detailContent on a background thread and hands the parsed VodInfo to showDetail on the UI
 * thread. parseDetail turns the first entry of the JSON list into flags with episode lists and
 * restores the flag and episode from the play history. Choosing an episode, from the list or
 * through an EventBus event from the choose-play popup, saves a history record and starts
 * PlayActivity with the whole VodInfo.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodCollect;
import com.github.tvbox.osc.cache.VodCollectDao;
import com.github.tvbox.osc.cache.VodRecordHelper;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.AppDatabase;
import com.lorretec.DetailActivityCallback;
import com.lorretec.DetailClickListener;
import com.lorretec.ItemClickListener;
import com.lorretec.SerializableVodInfo;
import com.lorretec.SeriesAdapter;
import com.lorretec.SourceManager;
import com.lorretec.TaskDialog;
import com.lorretec.ViewRunnable;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The title detail screen: the title of the extras' source and id, loaded through the source's
 * spider, its description and its episodes; a chosen episode is kept in the history and played.
 */
public class DetailActivity extends BaseActivity {
    /**
     * Static and single-threaded, so loads from every instance of this screen run one at a time in
     * the order submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public Context context;
    public VodInfo vodInfo;
    public TvRecyclerView recyclerView;
    public SeriesAdapter seriesAdapter;
    /** The view of the episode chosen last; it gets the focus back when the screen returns. */
    public View selectedView;
    public TaskDialog loadDialog;
    private TextView tvName;
    private View tvReload;
    private TextView tvCollect;
    private String sourceKey;
    private String vodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_detail);
        tvName = findViewById(R.id.tvName);
        tvReload = findViewById(R.id.tvReload);
        recyclerView = findViewById(R.id.mGridView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.tvDes).setOnClickListener(new DetailClickListener(this, 0));
        tvReload.setOnClickListener(new DetailClickListener(this, 1));
        findViewById(R.id.tvChoose).setOnClickListener(v -> {
            if (vodInfo != null && vodInfo.playFlag != null) new ChoosePlayPopUp(this, vodInfo).show();
        });
        tvCollect = findViewById(R.id.tvCollect);
        tvCollect.setOnClickListener(v -> toggleCollect());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourceKey = extras.getString("sourceKey");
            vodId = extras.getString("id");
            tvName.setText(extras.getString("title"));
        }
        // Registered before the first load so popup events reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        reload();
    }

    /** Loads the title again through its source's spider, with a cancellable loading dialog. */
    public void reload() {
        // The reload button stays hidden during a load; a missing source, a failed or empty load,
        // or a cancel shows it again.
        tvReload.setVisibility(View.GONE);
        SourceBean sourceBean = SourceManager.get().getSource(sourceKey);
        if (sourceBean == null) {
            tvReload.setVisibility(View.VISIBLE);
            return;
        }
        // A cancelled load (its dialog cancelled) shows nothing.
        boolean[] cancelled = {false};
        Future<?> future = EXECUTOR.submit(() -> {
            VodInfo info = null;
            try {
                // Any exception, JSON parsing included, leaves info null, which showDetail turns
                // into the reload button.
                info = parseDetail(SourceManager.get().getCSP(sourceBean).detailContent(Collections.singletonList(vodId)), sourceBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local, as the lambda below can't capture the
            // reassigned info.
            VodInfo loaded = info;
            runOnUiThread(() -> {
                if (!cancelled[0]) showDetail(loaded);
            });
        });
        loadDialog = new TaskDialog(this, () -> {
            // The flag is set before the future is cancelled, so a result already queued for the
            // UI thread is dropped as well.
            cancelled[0] = true;
            // Not interrupted: a spider broken off in its init would stay cached without content.
            future.cancel(false);
            tvReload.setVisibility(View.VISIBLE);
        });
        loadDialog.show();
    }

    private VodInfo parseDetail(String json, SourceBean sourceBean) {
        // Only the first entry of "list" is used; a missing or empty list gives null.
        JsonArray list = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("list");
        if (list == null || list.size() == 0) return null;
        JsonObject vod = list.get(0).getAsJsonObject();
        VodInfo info = new VodInfo();
        info.id = vodId;
        info.sourceKey = sourceBean.getKey();
        info.sourceName = sourceBean.getName();
        info.playerCfg = sourceBean.getPlayerCfg();
        info.name = text(vod, "vod_name");
        info.pic = text(vod, "vod_pic");
        // A missing vod_content leaves des null, while one present as JSON null becomes "" through
        // text.
        info.des = vod.has("vod_content") ? text(vod, "vod_content") : null;
        // vod_play_from "a$$$b" names the flags; vod_play_url holds, per flag, "name$url#name$url".
        String[] flags = text(vod, "vod_play_from").split("\\$\\$\\$");
        String[] urls = text(vod, "vod_play_url").split("\\$\\$\\$");
        // The loop stops at the shorter array, so a flag or URL group without a partner is
        // dropped. Example: from "A$$$B" and "1$u1#2$u2$$$x", A gets 1→u1 and 2→u2, and B gets one
        // episode named "1" with URL x.
        for (int i = 0; i < flags.length && i < urls.length; i++) {
            List<VodInfo.VodSeries> series = new ArrayList<>();
            for (String episode : urls[i].split("#")) {
                // Empty pieces from "##" or a trailing "#" are skipped, so they take no number.
                if (episode.isEmpty()) continue;
                VodInfo.VodSeries item = new VodInfo.VodSeries();
                int sep = episode.indexOf('$');
                // Without a '$' the whole piece is the URL and the name is its 1-based place among
                // the episodes kept so far, e.g. "3" for the third.
                item.name = sep < 0 ? String.valueOf(series.size() + 1) : episode.substring(0, sep);
                item.url = sep < 0 ? episode : episode.substring(sep + 1);
                series.add(item);
            }
            // A flag with no episodes is left out of seriesMap.
            if (!series.isEmpty()) info.seriesMap.put(flags[i], series);
        }
        // Defaults to the first key in seriesMap's iteration order, or null when no flag has
        // episodes.
        info.playFlag = info.seriesMap.isEmpty() ? null : info.seriesMap.keySet().iterator().next();
        // Where the history left the title: its flag and episode.
        VodInfo saved = VodRecordHelper.getVodInfo(info.sourceKey, info.id);
        if (saved != null && saved.playFlag != null && info.seriesMap.containsKey(saved.playFlag)) {
            info.playFlag = saved.playFlag;
            // Clamped in case the list got shorter: a saved index of 12 with 10 episodes becomes
            // 9.
            info.playIndex = Math.min(saved.playIndex, info.seriesMap.get(saved.playFlag).size() - 1);
        }
        return info;
    }

    private static String text(JsonObject object, String name) {
        // A missing field and a JSON null both give "", so the splits above never get null.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    protected void showDetail(VodInfo info) {
        // Dismissed before the checks, so the dialog closes even when the screen is finishing or
        // nothing was loaded.
        if (loadDialog != null) loadDialog.dismiss();
        // A result that arrives after the screen closed is dropped.
        if (isFinishing() || isDestroyed()) return;
        if (info == null) {
            tvReload.setVisibility(View.VISIBLE);
            return;
        }
        vodInfo = info;
        tvName.setText(info.name);
        showCollected();
        // The description shows once there is a title to describe.
        findViewById(R.id.tvDes).setVisibility(View.VISIBLE);
        // Without a flag there are no episodes, so an empty list is shown.
        List<VodInfo.VodSeries> series = info.playFlag == null ? new ArrayList<>() : info.seriesMap.get(info.playFlag);
        if (!series.isEmpty()) series.get(info.playIndex).selected = true;
        seriesAdapter = new SeriesAdapter(series);
        seriesAdapter.setOnItemClickListener(newEpisodeListener());
        recyclerView.setAdapter(seriesAdapter);
        recyclerView.post(new ViewRunnable(recyclerView, info.playIndex, 3));
    }

    /** The 收藏 control: the title joins the collection (the vodCollect table) or leaves it. */
    private void toggleCollect() {
        VodCollectDao dao = AppDatabase.getInstance().getVodCollectDao();
        // Looked up by source key and id together, so the same id from two sources makes two
        // separate entries.
        VodCollect collect = dao.getVodCollect(vodInfo.sourceKey, vodInfo.id);
        if (collect != null) {
            dao.delete(collect);
        } else {
            collect = new VodCollect();
            collect.vodId = vodInfo.id;
            collect.sourceKey = vodInfo.sourceKey;
            collect.name = vodInfo.name;
            collect.pic = vodInfo.pic;
            collect.updateTime = System.currentTimeMillis();
            dao.insert(collect);
        }
        showCollected();
    }

    /** Shows the 收藏 control once the title is loaded, telling whether it is collected. */
    private void showCollected() {
        boolean collected = AppDatabase.getInstance().getVodCollectDao().getVodCollect(vodInfo.sourceKey, vodInfo.id) != null;
        tvCollect.setText(collected ? R.string.detail_uncollect : R.string.detail_collect);
        tvCollect.setVisibility(View.VISIBLE);
    }

    /** The episode list's click listener of this screen. */
    protected ItemClickListener newEpisodeListener() {
        // Protected so a subclass can give its own listener; here a DetailActivityCallback bound
        // to this screen is used.
        return new DetailActivityCallback(this);
    }

    /** Makes the episode at position the selected one, keeps the title in the history and plays it. */
    public void selectEpisode(int position) {
        List<VodInfo.VodSeries> series = vodInfo.seriesMap.get(vodInfo.playFlag);
        // Clears every selected mark, not only the first, and refreshes each changed row on its
        // own.
        for (int i = 0; i < series.size(); i++) {
            if (series.get(i).selected) {
                series.get(i).selected = false;
                seriesAdapter.notifyItemChanged(i);
            }
        }
        vodInfo.playIndex = position;
        series.get(position).selected = true;
        seriesAdapter.notifyItemChanged(position);
        // Saved with the new playIndex before PlayActivity opens, so a later parseDetail resumes
        // at this episode.
        VodRecordHelper.saveVodRecord(vodInfo.sourceKey, vodInfo);
        jumpToPlay();
    }

    /** Opens the play screen on the selected episode of the title. */
    public void jumpToPlay() {
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("sourceKey", sourceKey);
        // The whole VodInfo goes as an extra, carrying its flag, index and episodes.
        intent.putExtra("VodInfo", vodInfo);
        startActivity(intent);
    }

    /** An episode chosen in the choose-play popup: kept in the history and played. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeChosen(SerializableVodInfo event) {
        // Compared by identity: only an event carrying this screen's own VodInfo is handled, so
        // events for another detail screen's title are ignored.
        if (event.vodInfo == vodInfo) {
            seriesAdapter.notifyDataSetChanged();
            VodRecordHelper.saveVodRecord(vodInfo.sourceKey, vodInfo);
            jumpToPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedView != null) selectedView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further events reach the closing screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
