/*
 * Takes the path chosen in the subtitle file dialog and hands it to the play screen's subtitle
 * view, which parses and shows it.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;

/** The subtitle file picked in SubtitleFileChooser's dialog loads into the play screen's subtitle view. */
public final class SubtitleChosenListener implements ChooserDialog.Result {
    public final SubtitleFileChooser chooser;

    public SubtitleChosenListener(SubtitleFileChooser chooser) {
        this.chooser = chooser;
    }

    /**
     * Needs the chooser's fragment to be attached to a PlayActivity. Otherwise getActivity() is
     * null or the cast fails.
     */
    @Override
    public void onChoosePath(String path, File pathFile) {
        ((PlayActivity) chooser.fragment.getActivity()).controller.subtitleView.setSubtitlePath(path);
    }
}
