package com.github.tvbox.osc.ui.activity;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.DriveFolderFile;

import java.util.ArrayList;
import java.util.List;

/** The drives screen: the drives added (folders), the list view mode, and the handler its loaders post to. */
public class DriveActivity extends BaseActivity {
    /** How the folder list is shown (list or grid). */
    public static int viewMode;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final List<DriveFolderFile> folders = new ArrayList<>();
    /** How many times the current folder's list was refreshed. */
    public int refreshCount;

    /** The current folder's children are ready (fromCache: the kept ones): end loading and show them. */
    public void refreshList(boolean fromCache) {
        hideLoading();
        refreshCount++;
    }
}
