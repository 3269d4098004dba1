/*
 * Turns a pushed address into a detail view with one title and one episode, and plays it. reload
 * builds a VodInfo from the intent's "id" and passes it to showDetail. jumpToPlay later reads that
 * id back from vodInfo and splits off its headers for PlayActivity. The whole raw id, headers
 * included, is kept as both the title's id and the episode's url.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.ItemClickListener;
import com.lorretec.PushDetailActivityCallback;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen of a pushed title (PushServer): its address (extra "id", as another box's
 * sender writes it: the URL, then "|" and its headers as name=value pairs joined by "&") is its one
 * episode, played as an outside address; its episode list remembers its chosen view the same way.
 */
public class PushDetailActivity extends DetailActivity {
    /** The source key of a pushed title (in the history and the collection). */
    public static final String SOURCE_KEY = "push_agent";

    /** The detail screen that reopens a title of the source: a pushed title's is this one. */
    public static Class<? extends DetailActivity> screenFor(String sourceKey) {
        // Any other key, null included, reopens in the plain DetailActivity, because equals is
        // called on the constant.
        return SOURCE_KEY.equals(sourceKey) ? PushDetailActivity.class : DetailActivity.class;
    }

    @Override
    protected ItemClickListener newEpisodeListener() {
        return new PushDetailActivityCallback(this);
    }

    @Override
    public void reload() {
        String url = getIntent().getStringExtra("id");
        VodInfo info = new VodInfo();
        info.id = url;
        // The name is the part before the first "|", so "u|Referer=x" gives "u". An id without "|"
        // is its own name.
        info.name = url.contains("|") ? url.substring(0, url.indexOf('|')) : url;
        info.sourceKey = SOURCE_KEY;
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = getString(R.string.push_play);
        series.url = url;
        List<VodInfo.VodSeries> list = new ArrayList<>();
        list.add(series);
        info.playFlag = getString(R.string.push_title);
        // The flag and the map key are the same string, so the single episode list sits under the
        // current play flag.
        info.seriesMap.put(info.playFlag, list);
        showDetail(info);
    }

    @Override
    public void jumpToPlay() {
        String url = vodInfo.id;
        JSONObject headers = new JSONObject();
        try {
            for (String pair : url.contains("|") ? url.substring(url.indexOf('|') + 1).split("&") : new String[0]) {
                // A pair needs a non-empty name before its first "=", so "=x" and "x" are skipped.
                // The value is URL-decoded, so "a=b%20c" gives header a = "b c". A later pair with
                // the same name replaces the earlier one.
                if (pair.indexOf('=') > 0) headers.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
        } catch (Exception e) {
            // A decoding failure ends the loop, but headers parsed before it are still sent.
            e.printStackTrace();
        }
        startActivity(new Intent(this, PlayActivity.class).putExtra("playUrl", vodInfo.name).putExtra("title", vodInfo.name).putExtra("headers", headers.toString()));
    }
}
