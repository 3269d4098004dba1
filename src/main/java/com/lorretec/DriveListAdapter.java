/*
 * Binds one entry per row. Saved drives show buttons wired to that drive, while folder entries
 * show only a name.
 */
package com.lorretec;

import android.content.Context;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.DriveFolderFile;

/**
 * The drive screen's list: the saved drives (with their info and settings buttons), or a folder's
 * entries ("..", the parent entry, first).
 */
public final class DriveListAdapter extends AdapterBase {
    public final Context context;

    public DriveListAdapter(Context context) {
        super(R.layout.item_drive, null);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        DriveFolderFile file = (DriveFolderFile) item;
        boolean isDrive = file.getDriveData() != null;
        // An entry whose parent is itself is the up entry. Folders get brackets, so the folder
        // "Movies" shows as "[Movies]".
        holder.setText(R.id.tvName, file.parentFolder == file ? ".." : (file.isFile ? "" : "[") + file.name + (file.isFile ? "" : "]"));
        holder.setVisible(R.id.btnInfo, isDrive);
        holder.setVisible(R.id.btnSettings, isDrive);
        // Rows are reused, so non-drive rows clear any listeners a drive row may have left behind.
        holder.getView(R.id.btnInfo).setOnClickListener(isDrive ? new DriveItemClickListener(this, file, 0) : null);
        holder.getView(R.id.btnSettings).setOnClickListener(isDrive ? new DriveItemClickListener(this, file, 1) : null);
    }
}
