/*
 * Builds its form in code: one field per setting in a vertical layout, with the server fields
 * hidden for a local drive. Saving checks the name, writes the server settings into the drive's
 * config JSON, stores the drive and closes. Deleting removes the drive and closes the same way.
 */
package com.lorretec;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.github.tvbox.osc.cache.StorageDrive;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a drive: its name and, for a WebDAV or AList server, the address, user and password; saves
 * it (a new drive when its id is 0) or deletes it, and tells the drive screen (refresh event 16).
 */
public final class DriveSettingsDialog extends DialogFragment {
    public final StorageDrive drive;
    public EditText nameEdit;
    public EditText urlEdit;
    public EditText userEdit;
    public EditText passwordEdit;

    public DriveSettingsDialog(StorageDrive drive) {
        this.drive = drive;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        // Every type but LOCAL counts as remote, so WEBDAV and ALISTWEB both show and save the
        // server fields.
        boolean remote = drive.type != DriveType.LOCAL.ordinal();
        // A drive without a config starts from empty fields.
        JsonObject config = drive.configJson == null ? new JsonObject() : drive.getConfig();
        nameEdit = field(root, "名称", drive.name, true);
        urlEdit = field(root, "地址", config.has("url") ? config.get("url").getAsString() : "", remote);
        userEdit = field(root, "用户名", config.has("username") ? config.get("username").getAsString() : "", remote);
        passwordEdit = field(root, "密码", config.has("password") ? config.get("password").getAsString() : "", remote);
        Button save = new Button(requireContext());
        save.setText("保存");
        save.setOnClickListener(v -> save(remote));
        root.addView(save);
        // An id of 0 marks a drive not yet stored, which has nothing to delete.
        if (drive.getId() != 0) {
            Button delete = new Button(requireContext());
            delete.setText("删除");
            delete.setOnClickListener(v -> {
                AppDatabase.getInstance().getStorageDriveDao().delete(drive);
                done();
            });
            root.addView(delete);
        }
        return root;
    }

    private EditText field(LinearLayout root, String hint, String value, boolean shown) {
        EditText edit = new EditText(requireContext());
        edit.setHint(hint);
        edit.setText(value);
        // Hidden fields still exist, so save can read them without null checks; for a local drive
        // they are never read.
        edit.setVisibility(shown ? View.VISIBLE : View.GONE);
        root.addView(edit);
        return edit;
    }

    private void save(boolean remote) {
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed first, so whitespace alone counts as empty and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("名称不能为空");
            return;
        }
        drive.name = name;
        if (remote) {
            String url = urlEdit.getText().toString().trim();
            // The config is read again, so keys other than the three written here stay as they
            // were.
            JsonObject config = drive.configJson == null ? new JsonObject() : drive.getConfig();
            config.addProperty("url", url.endsWith("/") ? url : url + "/");
            // The user name and password are stored as typed, without trimming.
            config.addProperty("username", userEdit.getText().toString());
            config.addProperty("password", passwordEdit.getText().toString());
            drive.configJson = config.toString();
        }
        AppDatabase.getInstance().getStorageDriveDao().insert(drive);
        done();
    }

    private void done() {
        // The event goes out before the dialog closes. Dismissing with state loss allowed still
        // works after the host has saved its state.
        EventBus.getDefault().post(new RefreshEvent(16));
        dismissAllowingStateLoss();
    }
}
