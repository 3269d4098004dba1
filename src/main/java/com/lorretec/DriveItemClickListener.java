/*
 * Click handler for one row of the drive list, bound to that row's file and an action code. Action
 * 0 opens an info dialog for the file's drive. Any other code opens the drive's settings dialog on
 * the activity in the foreground.
 */
package com.lorretec;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.cache.StorageDrive;

public final class DriveItemClickListener implements View.OnClickListener {
    public final int action;
    public final DriveListAdapter owner;

    public final DriveFolderFile file;

    public DriveItemClickListener(DriveListAdapter owner, DriveFolderFile file, int action) {
        this.action = action;
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The adapter's context hosts the plain info dialog, while the settings dialog
                // below needs a fragment manager instead.
                Context context = owner.context;
                DriveInfoDialog dialog = new DriveInfoDialog(context, file.getDriveData());
                dialog.show();
                break;
            }
            default: {
                StorageDrive drive = file.getDriveData();
                DriveSettingsDialog driveMenuDialog = new DriveSettingsDialog(drive);
                // The cast assumes the foreground activity is a FragmentActivity; any other
                // activity type throws ClassCastException here.
                FragmentActivity activity = (FragmentActivity) ActivityStack.getForegroundActivity();
                driveMenuDialog.show(activity.getSupportFragmentManager(), "");
                break;
            }
        }
    }
}
