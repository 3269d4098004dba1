package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.AdapterBase;

/** The live TV screen: the channel groups and the channels of the chosen group. */
public class LivePlayActivity extends BaseActivity {
    public AdapterBase groupAdapter;
    public AdapterBase childAdapter;
}
