package com.lorretec;

import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;
import com.pngcui.skyworth.dlna.service.MediaRenderService;

public final class DlnaGenaBridge {
    public static final int FLAGS;
    public DLNAGenaEventBrocastReceiver eventReceiver;
    public final Context      context;

    public DlnaGenaBridge(Context context2) {
        this.context = context2;
    }

    static {
        FLAGS = 0;
        // Loading this class also calls ActivityStack.getMediaRenderConfig, so the first use of the class
        // triggers it. FLAGS is always 0.
        ActivityStack.getMediaRenderConfig();
    }

    /** Starts the renderer and listens for its events: a cast's play event opens the player with its URL. */
    public void start() {
        eventReceiver = new DLNAGenaEventBrocastReceiver((url, title) -> context.startActivity(DriveActivity.playIntent(context, title, url)));
        eventReceiver.register(context);
        context.startService(new Intent(context, MediaRenderService.class));
    }
}
