/*
 * Runs one of two cleanup routines when a settings dialog is confirmed; prepare and cancel do
 * nothing. Action 0 wipes the cache, files and shared_prefs directories, resets the key-value
 * store and the spider engine, and then restarts the app. Any other action resets the engine,
 * deletes csp.jar from the files directory and clears the cache locations, then restarts the home
 * screen.
 */
package com.lorretec;

import android.app.Activity;

import com.github.tvbox.osc.base.App;

import java.io.File;

public final class CleanupTask implements DialogCallback {
    public final int action;
    public final SettingFragment host;

    public CleanupTask(SettingFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void execute() {
        switch (this.action) {
            case 0:
                PreconditionHelper.clearCaches();
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(App.getInstance().getCacheDir());
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(App.getInstance().getFilesDir());
                String parent = App.getInstance().getFilesDir().getParent();
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(new File(parent, "shared_prefs"));
                // The key-value store must already be initialised; if the field is null, the
                // Kotlin helper throws, so the throw null after it is never reached.
                KeyLoader keyLoader = ExceptionUtils.fastKV;
                if (keyLoader == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fastKV");
                    throw null;
                }
                // Holding the store's lock makes the reset and the optional flush one step for any
                // code that also synchronizes on it; a flush runs only while pendingFlags is
                // nonzero.
                synchronized (keyLoader) {
                    keyLoader.resetData();
                    if (keyLoader.pendingFlags != 0) {
                        keyLoader.flush();
                    }
                }
                SpiderEngine.INSTANCE.reset(null, null);
                new Thread(new BackgroundTask(3)).start();
                ToastUtil.show("重置App完毕");
                // Restarting with the fragment's context comes last, after every deletion and
                // reset has finished.
                SourceManager.release();
                AppRestarter.restart(this.host.getContext());
                return;
            default:
                // The engine is reset before csp.jar is deleted, and then the in-memory caches,
                // the cache directory and both cache paths are cleared.
                SpiderEngine.INSTANCE.reset(null, null);
                String jarPath = App.getInstance().getFilesDir().getAbsolutePath() + "/csp.jar";
                com.blankj.utilcode.util.FileUtils.delete(new File(jarPath));
                PreconditionHelper.clearCaches();
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(App.getInstance().getCacheDir());
                PreconditionHelper.deletePath(CachePaths.PRIMARY_DIR);
                PreconditionHelper.deletePath(CachePaths.SECONDARY_DIR);
                ToastUtil.show("App缓存清理完毕");
                Activity activity = this.host.activity;
                // Any exception from restarting the home screen is swallowed, so the cache toast
                // has already been shown even if navigation fails.
                try {
                    HomeNavigator.restartHome(activity, false, false);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public final void cancel() {
    }
}
