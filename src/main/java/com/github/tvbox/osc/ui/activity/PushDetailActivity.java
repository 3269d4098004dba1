package com.github.tvbox.osc.ui.activity;

import android.content.Intent;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.ItemClickListener;
import com.lorretec.PushDetailActivityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen of a pushed title (PushServer): its address (extra "id") is its one episode,
 * played as it is; its episode list remembers its chosen view the same way.
 */
public class PushDetailActivity extends DetailActivity {
    @Override
    protected ItemClickListener newEpisodeListener() {
        return new PushDetailActivityCallback(this);
    }

    @Override
    public void reload() {
        String url = getIntent().getStringExtra("id");
        VodInfo info = new VodInfo();
        info.id = url;
        info.name = url;
        info.sourceKey = "push_agent";
        VodInfo.VodSeries series = new VodInfo.VodSeries();
        series.name = getString(R.string.push_play);
        series.url = url;
        List<VodInfo.VodSeries> list = new ArrayList<>();
        list.add(series);
        info.playFlag = getString(R.string.push_title);
        info.seriesMap.put(info.playFlag, list);
        showDetail(info);
    }

    @Override
    public void jumpToPlay() {
        startActivity(new Intent(this, PlayActivity.class).putExtra("VodInfo", vodInfo).putExtra("direct", true));
    }
}
