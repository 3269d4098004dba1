/*
 * Shows a titled list of backup names in a vertical RecyclerView. Each row is a String, shown with
 * its delete control hidden.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.util.ArrayList;

/** The dialog of the settings' backups: its adapter lists them (BackupFiles). */
public class BackupDialog extends BaseDialog {
    public AdapterBase adapter;

    public BackupDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_select);
        ((TextView) findViewById(R.id.title)).setText("备份");
        // Starts with an empty list, so rows appear only after names are added to this adapter.
        adapter = new AdapterBase(R.layout.item_dialog_select, new ArrayList()) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                holder.setText(R.id.tvName, (String) item);
                // Hidden on every row, so this list offers no deletion.
                holder.setVisible(R.id.tvDel, false);
            }
        };
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }
}
