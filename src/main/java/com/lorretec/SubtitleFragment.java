/*
 * Builds in code a vertical black panel of two focusable text buttons, placed at the right edge
 * and vertically centred. The first button runs a SubtitleFileChooser bound to this fragment. The
 * second asks the hosting PlayActivity for its track dialog with argument 1.
 */
package com.lorretec;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.tvbox.osc.ui.activity.PlayActivity;

/**
 * The play screen's subtitle panel (the controls' 字幕; back closes it): a button picks a local subtitle
 * file (SubtitleFileChooser), another shows the engine's subtitle tracks.
 */
public final class SubtitleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.BLACK);
        // FrameLayout params assume the panel is added to a FrameLayout. Gravity.END pins it to
        // the right edge.
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        TextView chooseFile = new TextView(requireContext());
        chooseFile.setText("选择本地字幕");
        // Focusable so the D-pad of a remote can reach and click it.
        chooseFile.setFocusable(true);
        // One chooser is made each time the view is created, and every click reuses it.
        Action chooser = new SubtitleFileChooser(this);
        chooseFile.setOnClickListener(v -> chooser.perform());
        TextView tracks = new TextView(requireContext());
        tracks.setText("内置字幕");
        tracks.setFocusable(true);
        // requireActivity throws if the fragment is detached, and the host must be a PlayActivity
        // for the cast.
        tracks.setOnClickListener(v -> ((PlayActivity) requireActivity()).showTrackDialog(1));
        panel.addView(chooseFile);
        panel.addView(tracks);
        return panel;
    }
}
