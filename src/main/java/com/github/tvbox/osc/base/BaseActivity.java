/*
 * Base screen that, once created, refers to itself through both host and context, and carries a
 * loading flag that hideLoading clears.
 */
package com.github.tvbox.osc.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** A screen of the app. */
public class BaseActivity extends FragmentActivity {
    /** The screen itself, as the context that its parts use. */
    public BaseActivity host;
    /** The same screen, under the name that other parts use. */
    public BaseActivity context;
    /** Whether the screen shows its loading state. */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null until onCreate runs, so nothing may read them from a field
        // initializer or the constructor.
        host = context = this;
    }

    /** Ends the loading state. */
    public void hideLoading() {
        loading = false;
    }
}
