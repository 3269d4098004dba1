package com.lorretec;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

/**
 * The CueGroup form is ignored (as in DefaultRendererCapabilitiesList.Factory), and the list form to
 * SubtitleOutputs.setCues with this listener.
 */
public final class CueListener implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        // no-op, as the renderer capabilities list's text output
    }

    @Override
    public final void onCues(List list) {
        SubtitleOutputs.setCues(this, list);
    }
}
