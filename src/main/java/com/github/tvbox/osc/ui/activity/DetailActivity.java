package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;

/** The title detail screen; only its class is needed yet (ActivityStack closes every open one). */
public class DetailActivity extends BaseActivity {
}
