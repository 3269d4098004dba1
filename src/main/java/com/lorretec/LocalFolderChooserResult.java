/*
 * Handles a folder picked in a ChooserDialog opened from a DriveActivity. It first compares the
 * folder with the activity's existing local drives. A folder already in the list produces a short
 * toast and nothing more. Otherwise it saves the folder through DriveCache and posts a
 * RefreshEvent on the default EventBus.
 */
package com.lorretec;

import android.widget.Toast;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.cache.DriveCache;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import org.greenrobot.eventbus.EventBus;

 public final class LocalFolderChooserResult implements ChooserDialog.Result {
        public final DriveActivity activity;

        public LocalFolderChooserResult(DriveActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onChoosePath(String dirName, File dir) {
            // A duplicate is detected by exact string equality between this absolute path and the
            // name stored for each LOCAL drive; drives of any other type are skipped.
            String path = dir.getAbsolutePath();
            for (DriveFolderFile f : activity.folders) {
                if (f.getDriveType() != DriveType.LOCAL)
                    continue;
                if (path.equals(f.getDriveData().name)) {
                    Toast.makeText(activity.context, "此文件夹之前已被添加到空间列表！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The folder is saved with a null third argument, and then RefreshEvent type 16 is
            // posted to EventBus subscribers.
            DriveCache.save(path, DriveType.LOCAL, null);
            EventBus.getDefault().post(new RefreshEvent(16));
        }
    }
