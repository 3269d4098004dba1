package com.github.tvbox.osc.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** A screen of the app. */
public class BaseActivity extends FragmentActivity {
    /** The screen itself, as the context that its parts use. */
    public BaseActivity host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
    }
}
