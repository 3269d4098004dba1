/*
 * Opens a file chooser from the fragment's activity, starting at StoragePaths.rootPath and listing
 * only srt, ass, scc, stl and ttml subtitle files; the chosen file goes to a
 * SubtitleChosenListener that holds this action.
 */
package com.lorretec;

import com.obsez.android.lib.filechooser.ChooserDialog;

public final class SubtitleFileChooser implements Action {
    public final SubtitleFragment fragment;

    public SubtitleFileChooser(SubtitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void perform() {
        new ChooserDialog(this.fragment.getActivity()).withFilter(false, false, "srt", "ass", "scc", "stl", "ttml").withStartFile(StoragePaths.rootPath).withChosenListener(new SubtitleChosenListener(this)).build().show();
    }
}
