/*
 * Turns a click on a settings row into that row's action: flipping a stored flag and relabeling
 * the row, opening a dialog, or fetching or dropping the wallpaper file. Each flag case reads the
 * stored value, writes its negation, then sets the fragment's labels from the new value. The
 * wallpaper download runs on a background executor. It then hands back to the main thread through
 * showWallpaper, which repaints every tracked activity.
 */
package com.lorretec;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FileIOUtils;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Response;

/**
 * Clicks on the settings rows by index: 0 preview, 1 home tabs (the home-tab editor), 3 player
 * cache (EXO_CACHE_FORBID), 4 home column count (HOME_CELLS_COUNT), 6 parse WebView (it shows
 * "fast_search_mode"), 7 backups, 9 wallpaper (the config's, fetched into files/wp), 10 wallpaper
 * recovery. The other indexes (2, 5, 8) have nothing in the app behind them.
 */
public final class SettingMenuClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int index;

    public SettingMenuClickListener(SettingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0: {
                // The default is true, so on a fresh install the first click turns the preview
                // off.
                boolean on = !ExceptionUtils.getBoolean("show_preview", Boolean.TRUE);
                ExceptionUtils.put("show_preview", on);
                fragment.previewText.setText(on ? "开启" : "关闭");
                return;
            }
            case 1:
                new HomeTabEditor(fragment.activity).show();
                return;
            case 3: {
                boolean forbid = !ExceptionUtils.getBoolean("EXO_CACHE_FORBID", Boolean.TRUE);
                ExceptionUtils.put("EXO_CACHE_FORBID", forbid);
                // The size is measured even when caching has just been forbidden. A zero or
                // negative size shows as 0M rather than as a formatted byte count.
                long size = FileUtils.sizeOf(fragment.exoCacheDir);
                fragment.exoCacheSizeText.setText(forbid ? "已禁用" : size <= 0 ? "0M" : CollectionUtils.formatByteSize(size));
                return;
            }
            case 4: {
                OptionDialog dialog = new OptionDialog(fragment.activity);
                dialog.setTitle("首页列数");
                // The preselected position is the stored column count minus one: the default 2
                // selects position 1, which is option 2.
                dialog.setOptions(new SelectionCallback(fragment, 10), new OptionRenderer(), Arrays.asList(1, 2, 3, 4), ExceptionUtils.getInt("HOME_CELLS_COUNT", 2) - 1);
                dialog.show();
                return;
            }
            case 7: {
                // The backups are on shared storage: listed once it may be read.
                BackupDialog dialog = new BackupDialog(fragment.activity);
                DriveTaskHandler host = new DriveTaskHandler(new BackupPermissionHost(dialog), 0);
                // If permission is already granted, the list is filled at once. Otherwise nothing
                // is set here and the request is made through host.
                if (PermissionUtils.hasPermissions(fragment.activity, HomeActivity.STORAGE)) {
                    dialog.adapter.setNewData(BackupFiles.list());
                } else {
                    host.requestPermissions(fragment.activity, host, PermissionUtils.toList(HomeActivity.STORAGE));
                }
                dialog.show();
                return;
            }
            case 9: {
                String url = SourceManager.get().wallpaper;
                if (url == null) {
                    ToastUtil.show("配置中没有壁纸");
                    return;
                }
                // Kept while the settings show ("wall_paper", dropped when their view goes away).
                KeyedRegistry.INSTANCE.put("wall_paper", url);
                // The body is read before the status and the registry entry are checked. The
                // picture is written only if the response succeeded and the wall_paper entry was
                // still present. Because the entry is removed, after two quick clicks only the
                // first download to finish writes.
                ExecutorProvider.execute(() -> {
                    try (Response response = new HttpRequest(url).execute()) {
                        byte[] picture = response.body().bytes();
                        if (!response.isSuccessful() || KeyedRegistry.INSTANCE.remove("wall_paper") == null) return;
                        FileIOUtils.writeFileFromBytesByStream(new File(fragment.activity.getFilesDir(), "wp"), picture);
                        // Views may only be touched on the main thread, so the repaint is posted
                        // there.
                        ExecutorProvider.MAIN.post(SettingMenuClickListener::showWallpaper);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                return;
            }
            case 10:
                // The result of delete is ignored: whether or not a file was there, showWallpaper
                // then finds no files/wp.
                new File(fragment.activity.getFilesDir(), "wp").delete();
                showWallpaper();
                return;
            case 6: {
                // Unlike the other flags here, this one defaults to false. Both labels are set
                // after the write, so the fast-search text is read with the new value stored.
                boolean on = !ExceptionUtils.getBoolean("fast_search_mode", Boolean.FALSE);
                ExceptionUtils.put("fast_search_mode", on);
                fragment.parseWebViewText.setText(on ? "已打开" : "已关闭");
                fragment.fastSearchText.setText(ClassNames.getFastSearchText());
                return;
            }
            default:
        }
    }

    /** Decodes files/wp again (the default picture without it) and shows it behind the open screens, as the home does. */
    private static void showWallpaper() {
        // A new handler replaces sInstance before its target is read, so each call decodes afresh
        // instead of reusing an earlier picture.
        DriveTaskHandler.sInstance = new DriveTaskHandler(23);
        // Every activity the tracker holds gets the same Drawable as the background of the first
        // child of its content frame.
        for (Activity screen : ActivityLifecycleTracker.INSTANCE.getActivities()) {
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).setBackground((Drawable) DriveTaskHandler.getInstance().target);
        }
    }
}
