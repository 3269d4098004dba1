package com.lorretec;

import android.content.Context;

import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;

public final class DlnaGenaBridge {
    public static final int FLAGS;
    public DLNAGenaEventBrocastReceiver eventReceiver;
    public final Context      context;

    public DlnaGenaBridge(Context context2) {
        this.context = context2;
    }

    static {
        FLAGS = 0;
        // Loading this class also calls MediaUtils.getMediaRender, so the first use of the class
        // triggers it. FLAGS is always 0.
        MediaUtils.getMediaRender();
    }
}
