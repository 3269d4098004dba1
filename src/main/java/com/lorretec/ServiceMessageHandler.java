/*
 * Routes Android messages by mode to different targets: mode 1 forwards both dispatch and handling
 * to a wrapped Handler, mode 0 relays a copy to a MessengerUtils server's binder, mode 2 redraws
 * an AudioWaveView, and any other mode starts or wakes the render thread of a MediaRenderService.
 * Modes other than 1 go through the base dispatchMessage, which ends in handleMessage here.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.blankj.utilcode.util.MessengerUtils;
import com.github.tvbox.osc.ui.tv.widget.AudioWaveView;
import com.pngcui.skyworth.dlna.service.MediaRenderService;

public final class ServiceMessageHandler extends Handler {
    public final int mode;
    public final Object target;

    public ServiceMessageHandler(Handler handler) {
        this.mode = 1;
        this.target = handler;
    }

    public ServiceMessageHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (this.mode) {
            case 1:
                // Any exception from the wrapped handler's dispatch is printed and swallowed, so
                // it does not reach this handler's looper.
                try {
                    ((Handler) target).dispatchMessage(message);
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

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                // The service's own handler, reached through its messenger: what 0 stores replyTo
                // under arg1, what 1 removes the entry for arg1, and what 2 passes the message on to
                // the clients and then to the callback named by the bundle's "MESSENGER_UTILS" string.
                try {
                    // Message.obtain(message) sends a copy, since the original is recycled once
                    // this handleMessage returns.
                    new Messenger(((MessengerUtils.ServerService) target).onBind(null)).send(Message.obtain(message));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                ((Handler) target).handleMessage(message);
                return;
            case 2:
                ((AudioWaveView) target).invalidate();
                return;
            default:
                // What 1 and what 2 both pass the service's UDN and friendly name to the render
                // thread first; every other what is ignored.
                if (message.what != 1) {
                    if (message.what == 2) {
                        MediaRenderService renderService = (MediaRenderService) target;
                        String udn = ServiceNames.getUdn(renderService);
                        String friendlyName = ServiceNames.getFriendlyName(renderService);
                        renderService.renderThread.configure(udn, friendlyName);
                        // What 2 resumes a live thread by clearing its stopped flag and calling
                        // resumeWork; a thread that is not alive is started instead.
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
                MediaRenderService mediaRenderService = (MediaRenderService) target;
                RenderThread renderThread = mediaRenderService.renderThread;
                String udn = ServiceNames.getUdn(mediaRenderService);
                renderThread.configure(udn, ServiceNames.getFriendlyName(mediaRenderService));
                if (mediaRenderService.renderThread.isAlive()) {
                    RenderThread renderThread2 = mediaRenderService.renderThread;
                    // notifyAll needs the thread object's monitor, hence the synchronized block;
                    // it wakes whatever waits on that thread object.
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
