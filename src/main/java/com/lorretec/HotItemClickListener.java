package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * A click on a hot title of the user page: the home source is searched for the title, and the
 * result goes to the page's view model (ObserverCallback type 1 opens the first match).
 */
public final class HotItemClickListener implements ItemClickListener {
    public final UserFragment fragment;

    public HotItemClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterBase adapter, View view, int position) {
        Movie.Video hot = (Movie.Video) adapter.getItem(position);
        if (hot == null) return;
        ExecutorProvider.execute(() -> {
            AbsXml xml = new AbsXml();
            xml.movie = new Movie();
            xml.movie.videoList = new ArrayList<>();
            try {
                SourceBean home = SourceManager.get().getHomeSourceBean();
                JsonObject result = JsonParser.parseString(SourceManager.get().getCSP(home).searchContent(hot.name, false)).getAsJsonObject();
                for (JsonElement element : result.getAsJsonArray("list")) {
                    JsonObject vod = element.getAsJsonObject();
                    Movie.Video video = new Movie.Video();
                    video.id = vod.get("vod_id").getAsString();
                    video.name = vod.get("vod_name").getAsString();
                    video.sourceKey = home.getKey();
                    xml.movie.videoList.add(video);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            fragment.viewModel.liveData.postValue(xml);
        });
    }
}
