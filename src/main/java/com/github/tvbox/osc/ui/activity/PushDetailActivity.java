package com.github.tvbox.osc.ui.activity;

import com.lorretec.ItemClickListener;
import com.lorretec.PushDetailActivityCallback;

/** The detail screen of a pushed title; its episode list remembers its chosen view the same way. */
public class PushDetailActivity extends DetailActivity {
    @Override
    protected ItemClickListener newEpisodeListener() {
        return new PushDetailActivityCallback(this);
    }
}
