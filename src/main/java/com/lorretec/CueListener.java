package com.lorretec;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

/**
 * The CueGroup form goes to DefaultRendererCapabilitiesList.Factory.OooO00o, and the list form to
 * SubtitleOutputs.setCues with this listener.
 */
public final class CueListener implements TextOutput {
    @Override // androidx.media3.exoplayer.text.TextOutput
    public final void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.OooO00o(cueGroup);
    }

    @Override // androidx.media3.exoplayer.text.TextOutput
    public final void onCues(List list) {
        SubtitleOutputs.setCues(this, list);
    }
}
