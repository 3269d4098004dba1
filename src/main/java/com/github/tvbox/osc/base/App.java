package com.github.tvbox.osc.base;

import android.app.Application;

import com.lorretec.ExceptionUtils;
import com.lorretec.KeyLoader;
import com.orhanobut.hawk.Hawk;

public class App extends Application {
    public static App instance;
    /** Set once the Python spider loader has the app (after storage permission). */
    public boolean pythonLoaded;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        ExceptionUtils.fastKV = new KeyLoader(getFilesDir().getAbsolutePath(), "fastkv");
    }

    public static App getInstance() {
        return instance;
    }
}
