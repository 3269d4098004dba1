package com.lorretec;

import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;
import com.pngcui.skyworth.dlna.service.MediaRenderService;

public final class DlnaGenaBridge {
    public static final int FLAGS;
    public DLNAGenaEventBrocastReceiver eventReceiver;
    public final Context      context;

    public DlnaGenaBridge(Context context) {
        this.context = context;
    }

    static {
        FLAGS = 0;
        // Loading this class also calls ActivityStack.getMediaRenderConfig, so the first use of the class
        // triggers it. FLAGS is always 0.
        ActivityStack.getMediaRenderConfig();
    }

    /** Starts the renderer and listens for its events: a cast's play event opens the player with its URL. */
    public void start() {
        // A cast is an outside address: PlayActivity plays it by its "playUrl" and "title" extras.
        eventReceiver = new DLNAGenaEventBrocastReceiver((url, title) -> context.startActivity(new Intent(context, PlayActivity.class)
                .putExtra("playUrl", url).putExtra("title", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        eventReceiver.register(context);
        context.startService(new Intent(context, MediaRenderService.class));
    }
}
