package com.lorretec;

import android.content.Context;

/** The dialog of the settings' backups: its adapter lists them. */
public class BackupDialog extends BaseDialog {
    public AdapterBase adapter;

    public BackupDialog(Context context) {
        super(context);
    }
}
