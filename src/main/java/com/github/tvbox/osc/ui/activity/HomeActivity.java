package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.R;

public class HomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
