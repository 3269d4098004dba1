package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The play screen's subtitle panel: its button picks a local subtitle file (SubtitleFileChooser). */
public final class SubtitleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView chooseFile = new TextView(requireContext());
        chooseFile.setText("选择本地字幕");
        chooseFile.setFocusable(true);
        Action chooser = new SubtitleFileChooser(this);
        chooseFile.setOnClickListener(v -> chooser.perform());
        return chooseFile;
    }
}
