package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.github.tvbox.osc.base.BaseActivity;

/** The 播放 screen; its content comes with its own issue. For now it shows its title. */
public class PlayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("播放");
        setContentView(title);
    }
}
