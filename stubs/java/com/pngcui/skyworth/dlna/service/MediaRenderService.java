package com.pngcui.skyworth.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorretec.RenderThread;
import com.lorretec.ServiceMessageHandler;

/**
 * Stand-in for the DLNA receiver's MediaRenderService (not served): a service that owns the
 * renderer's worker thread, which its handler names, wakes and starts (message 1, on create).
 */
public class MediaRenderService extends Service {

    public final RenderThread renderThread = new RenderThread();

    @Override
    public void onCreate() {
        super.onCreate();
        new ServiceMessageHandler(this, 3).sendEmptyMessage(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
