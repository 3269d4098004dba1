/*
 * Lists only its start folder; there is no navigation between folders.
 */
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the com.obsez file chooser (not served): a dialog that lists the entries of its start
 * folder (only folders when dirOnly, else folders and files with one of the extensions) and hands
 * the one picked to its Result.
 */
public class ChooserDialog {
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private List<String> extensions = new ArrayList<>();
    private File startFile = Environment.getExternalStorageDirectory();
    private Result result;
    private AlertDialog dialog;
    /** The entries shown, in the dialog's order. */
    private final List<File> entries = new ArrayList<>();

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... extensions) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.extensions = Arrays.asList(extensions);
        return this;
    }

    public ChooserDialog withStartFile(String path) {
        if (path != null) startFile = new File(path);
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        entries.clear();
        File[] files = startFile == null ? null : startFile.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!allowHidden && f.getName().startsWith(".")) continue;
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                if (f.isDirectory() || (!dirOnly && (extensions.isEmpty() || extensions.contains(ext)))) entries.add(f);
            }
        }
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) names[i] = entries.get(i).getName();
        dialog = new AlertDialog.Builder(context).setTitle(String.valueOf(startFile))
                .setItems(names, (d, which) -> {
                    // Picking a folder hands it straight to the Result; the library's chooser
                    // opens the folder instead.
                    if (result != null) result.onChoosePath(entries.get(which).getAbsolutePath(), entries.get(which));
                }).create();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }
}
