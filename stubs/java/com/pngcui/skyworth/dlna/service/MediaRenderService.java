package com.pngcui.skyworth.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorretec.RenderThread;

/**
 * Stand-in for the DLNA receiver's MediaRenderService (not served): a service that owns the
 * renderer's worker thread, which its handler names, wakes and starts.
 */
public class MediaRenderService extends Service {

    public final RenderThread renderThread = new RenderThread();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
