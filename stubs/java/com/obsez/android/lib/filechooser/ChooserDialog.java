package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the android-file-chooser library's ChooserDialog (not served): lists the files of the start folder
 * whose extension passes the filter (hidden ones only when allowed) in a plain list dialog; picking one hands its
 * path and file to the chosen listener.
 */
public class ChooserDialog {
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private boolean allowHidden;
    private List<String> suffixes = new ArrayList<>();
    private File startFile;
    private Result result;
    private AlertDialog dialog;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.allowHidden = allowHidden;
        this.suffixes = Arrays.asList(suffixes);
        return this;
    }

    public ChooserDialog withStartFile(String path) {
        this.startFile = path == null ? null : new File(path);
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        List<File> files = new ArrayList<>();
        File[] all = startFile == null ? null : startFile.listFiles();
        if (all != null) {
            for (File f : all) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                if (f.isFile() && (allowHidden || !name.startsWith(".")) && dot > 0
                        && suffixes.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    files.add(f);
                }
            }
        }
        files.sort(null);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
        dialog = new AlertDialog.Builder(context).setItems(names, (d, which) -> {
            if (result != null) result.onChoosePath(files.get(which).getAbsolutePath(), files.get(which));
        }).create();
        return this;
    }

    public ChooserDialog show() {
        dialog.show();
        return this;
    }
}
