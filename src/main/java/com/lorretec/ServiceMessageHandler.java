package com.lorretec;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.MessengerUtils$ServerService;
import com.github.tvbox.osc.ui.tv.widget.AudioWaveView;
import com.pngcui.skyworth.dlna.service.MediaRenderService;

/**
 * The mode picks the target's type. 0 expects a messenger service, 1 a wrapped Handler, 2 an
 * AudioWaveView, and any other value a MediaRenderService.
 */
public final class ServiceMessageHandler extends Handler {
    public final int mode;
    public final Object target;

    /**
     * A wrapping handler always gets mode 1, so its messages go to the wrapped handler.
     */
    public ServiceMessageHandler(Handler handler) {
        this.mode = 1;
        this.target = handler;
    }

    public ServiceMessageHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 1:
                // Exceptions from the wrapped handler are printed and dropped, so they do not
                // leave this method. Other modes use normal dispatch.
                try {
                    ((Handler) obj).dispatchMessage(message);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                super.dispatchMessage(message);
                return;
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        Object obj;
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Object obj3 = obj2;
                int i2 = message.what;
                // what 0 stores replyTo under arg1, and what 1 removes the entry for arg1. Other
                // values than 0, 1 and 2 fall back to the default handling.
                if (i2 == 0) {
                    ((MessengerUtils$ServerService) obj3).OooO0o0.put(message.arg1, message.replyTo);
                    return;
                } else if (i2 == 1) {
                    ((MessengerUtils$ServerService) obj3).OooO0o0.remove(Integer.valueOf(message.arg1));
                    return;
                } else if (i2 != 2) {
                    super.handleMessage(message);
                    return;
                } else {
                    MessengerUtils$ServerService serverService = (MessengerUtils$ServerService) obj3;
                    int i4 = MessengerUtils$ServerService.OooO0oo;
                    serverService.OooO00o(message);
                    BaseBundle data = message.getData();
                    // A message without a bundle or without the "MESSENGER_UTILS" string ends
                    // here, after OooO00o has already seen it.
                    if (data == null || (obj = data.getString("MESSENGER_UTILS")) == null) {
                        return;
                    }
                    MessageCallbacks.invoke(MessageCache.cache.get(obj));
                    return;
                }
            case 1:
                ((Handler) obj2).handleMessage(message);
                return;
            case 2:
                ((AudioWaveView) obj2).invalidate();
                return;
            default:
                Object obj4 = obj2;
                int i3 = message.what;
                // In the render-service mode, only what 1 and what 2 act. Both set the thread's
                // UDN and friendly name before waking or starting it.
                if (i3 != 1) {
                    if (i3 == 2) {
                        MediaRenderService renderService = (MediaRenderService) obj4;
                        String udn = ServiceNames.getUdn(renderService);
                        String friendlyName = ServiceNames.getFriendlyName(renderService);
                        renderService.renderThread.configure(udn, friendlyName);
                        // For what 2, a live thread has stopped cleared and resumeWork() called. A
                        // thread that is not alive is started instead.
                        if (renderService.renderThread.isAlive()) {
                            RenderThread renderThread = renderService.renderThread;
                            renderThread.stopped = false;
                            renderThread.resumeWork();
                        } else {
                            renderService.renderThread.start();
                        }
                    }
                    return;
                }
                MediaRenderService mediaRenderService = (MediaRenderService) obj4;
                RenderThread renderThread = mediaRenderService.renderThread;
                String udn = ServiceNames.getUdn(mediaRenderService);
                renderThread.configure(udn, ServiceNames.getFriendlyName(mediaRenderService));
                if (mediaRenderService.renderThread.isAlive()) {
                    RenderThread renderThread2 = mediaRenderService.renderThread;
                    // notifyAll must hold the thread's own monitor, or it throws
                    // IllegalMonitorStateException. This wakes anything waiting on that monitor.
                    synchronized (renderThread2) {
                        renderThread2.notifyAll();
                    }
                    return;
                }
                mediaRenderService.renderThread.start();
                return;
        }
    }
}
