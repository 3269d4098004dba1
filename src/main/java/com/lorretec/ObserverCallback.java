/*
 * A single LiveData Observer whose type picks how a new value is handled, and target must have the
 * matching class or the cast fails. Type 0 takes a danmaku source string for a PlayActivity and
 * rebuilds the danmaku view. Type 1 opens the detail screen for the first video in a
 * UserFragment's result. Any other type handles search results for a SearchTask. On the first
 * video whose name exactly equals the target name, it stops the search, moves the stored watch
 * record to that video's source and id, and opens its detail screen.
 */
package com.lorretec;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.cache.VodRecordHelper;
import com.github.tvbox.osc.cache.VodRecord;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;
import org.greenrobot.eventbus.EventBus;

public final class ObserverCallback implements Observer {
    public final int type;
    public final Object target;

    public ObserverCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                final PlayActivity activity = (PlayActivity) this.target;
                String source = (String) value;
                // The switch is hidden when there is no danmaku source.
                activity.controller.getDanmuSwitchTextView().setVisibility(CollectionUtils.isNullOrEmpty(source) ? View.GONE : View.VISIBLE);
                // The old danmaku view is released before a new parser and config are prepared on
                // it.
                activity.controller.getDanMakuView().release();
                DanmakuView danMakuView = activity.controller.getDanMakuView();
                DanmakuParser parser = new DanmakuParser(source);
                HashMap<Integer, Integer> maximumLines = new HashMap<>();
                maximumLines.put(5, 3);
                maximumLines.put(1, 3);
                maximumLines.put(6, 3);
                maximumLines.put(4, 1);
                DanmakuConfig config = new DanmakuConfig();
                config.setStrokeWidth(3.0f);
                config.setMaximumLines(maximumLines);
                config.initStyle();
                // Text is drawn at 1.25 scale when Utils.isSpeedPlaying is true, and at 0.85
                // otherwise.
                config.setTextScale(Utils.isSpeedPlaying(activity.context) ? 1.25f : 0.85f);
                // commit is called after every setting above and before prepare consumes the
                // config.
                config.commit();
                danMakuView.prepare(parser, config);
                // The speed comes from the "sp" key of the player config, and optInt gives 1 when
                // that key is absent.
                activity.controller.getDanMakuView().setSpeed(activity.playerConfig.optInt("sp", 1));
                // Further handling of the source is left to PlayerTask, which runs 100 ms later.
                ExecutorProvider.postDelayed(100L, new PlayerTask(activity, source, 0));
                return;
            }
            case 1: {
                UserFragment fragment = (UserFragment) this.target;
                AbsXml xml = (AbsXml) value;
                List list;
                // A null result, a null movie, or a null or empty video list does nothing.
                if (!(xml == null || xml.movie == null || (list = xml.movie.videoList) == null || list.size() <= 0)) {
                    // Only the first video is used, and NeedResearch is set to true for the detail
                    // screen.
                    Movie.Video video = xml.movie.videoList.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", video.id);
                    bundle.putString("sourceKey", video.sourceKey);
                    bundle.putBoolean("NeedResearch", true);
                    bundle.putString("title", video.name);
                    fragment.jumpActivity(DetailActivity.class, bundle);
                    return;
                } else {
                    return;
                }
            }
            default: {
                SearchTask task = (SearchTask) this.target;
                AbsXml xml = (AbsXml) value;
                List list;
                if (!(xml == null || xml.movie == null || (list = xml.movie.videoList) == null || list.isEmpty())) {
                    for (Movie.Video video : xml.movie.videoList) {
                        // TextUtils.equals compares names exactly and treats two nulls as equal.
                        if (TextUtils.equals(video.name, task.targetName)) {
                            // Only the first match acts. The matched flag makes any later matching
                            // result call finish instead.
                            if (!task.matched) {
                                task.matched = true;
                                Bundle bundle = new Bundle();
                                bundle.putString("id", video.id);
                                bundle.putString("sourceKey", video.sourceKey);
                                bundle.putString("title", video.name);
                                // The timer and the pending search call are cancelled, and the
                                // observers removed, so that no more results reach this callback.
                                CountDownTimer countDownTimer = task.timer;
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                Cancellable handle = task.searchCall;
                                if (handle != null) {
                                    handle.cancel();
                                }
                                task.viewModel.searchResult.removeObservers(task.activity);
                                String oldSourceKey = task.vodInfo.sourceKey;
                                // The record is looked up under the old source key and id before
                                // vodInfo is changed, because the saved record is keyed by those
                                // values.
                                VodRecord vodRecord = AppDatabase.getInstance().getVodRecordDao().getVodRecord(oldSourceKey, task.vodInfo.id);
                                if (vodRecord != null) {
                                    AppDatabase.getInstance().getVodRecordDao().delete(vodRecord);
                                }
                                VodInfo vodInfo = task.vodInfo;
                                vodInfo.sourceKey = video.sourceKey;
                                vodInfo.id = video.id;
                                vodInfo.sourceName = SourceManager.get().getSource(task.vodInfo.sourceKey).getName();
                                // The record is saved again under the new source key and id, with
                                // the source name read from SourceManager.
                                VodRecordHelper.saveVodRecord(vodInfo.sourceKey, vodInfo);
                                Intent intent = new Intent(task.activity, DetailActivity.class);
                                intent.putExtras(bundle);
                                ActivityStack.startActivitySafely(intent);
                                // A RefreshEvent(1) is posted on the default EventBus once the
                                // detail screen has been started.
                                EventBus.getDefault().post(new RefreshEvent(1));
                                return;
                            } else {
                                task.finish();
                                return;
                            }
                        }
                    }
                    // Each response without a match counts down remaining. For example, remaining
                    // 3 and three responses without a match go 2, 1, 0, and the last one calls
                    // finish.
                    if (task.remaining.decrementAndGet() <= 0) {
                        task.finish();
                    }
                }
                return;
            }
        }
    }
}
