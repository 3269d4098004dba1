/*
 * Runs Robolectric tests for ToastUtil and ServiceMessageHandler. The ToastUtil test covers normal
 * text, placeholder text for null and empty input, a toast from a worker thread that appears once
 * the main looper runs, and formatted text shown centred. ToastUtil.INSTANCE keeps a gravity field
 * that outlives the test, so the test resets it in a finally block. The handler test covers two
 * modes: wrapping a handler so its exceptions are swallowed, and relaying server messages to
 * subscribed clients.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import com.blankj.utilcode.util.MessengerUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    public void showPutsUpToastWithTextOrPlaceholder() {
        ToastUtil.show("token已接收");
        assertEquals("token已接收", ShadowToast.getTextOfLatestToast());
        // null and the empty string are still shown, as "toast null" and "toast nothing", which is
        // why three toasts are counted.
        ToastUtil.show(null);
        assertEquals("toast null", ShadowToast.getTextOfLatestToast());
        ToastUtil.show("");
        assertEquals("toast nothing", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());

        // From another thread the toast is put up on the main thread.
        Thread worker = new Thread(() -> ToastUtil.show("from worker"));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The worker's toast appears only after the main looper runs its pending work, which is
        // why this idle comes before the assert.
        ShadowLooper.idleMainLooper();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());

        ToastUtil.INSTANCE.centerPosition();
        try {
            // In "%d%%" the %% gives a literal percent sign, so 50 becomes "50%".
            ToastUtil.showFormatted("%d%%", 50);
            assertEquals("50%", ShadowToast.getTextOfLatestToast());
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        } finally {
            // This runs even if the asserts fail, so the centred gravity on the shared INSTANCE
            // cannot carry over into later toasts.
            ToastUtil.INSTANCE.gravity = -1;
        }
    }

    @Test
    public void serviceMessageHandlerModes() {
        // Mode 1: a wrapped handler's exception is swallowed; its other messages still get through.
        List<Integer> seen = new ArrayList<>();
        Handler throwing = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    throw new IllegalStateException("token is not valid");
                }
                seen.add(msg.what);
            }
        };
        ServiceMessageHandler wrapper = new ServiceMessageHandler(throwing);
        // Message 1 makes the wrapped handler throw, and dispatchMessage must not let that escape.
        // Message 2 still arrives, so seen ends as [2].
        wrapper.dispatchMessage(Message.obtain(wrapper, 1));
        wrapper.dispatchMessage(Message.obtain(wrapper, 2));
        assertEquals(List.of(2), seen);

        // Mode 0: a client subscribed (what 0) gets the messages sent to the server (what 2).
        MessengerUtils.ServerService service =
                Robolectric.buildService(MessengerUtils.ServerService.class).create().get();
        ServiceMessageHandler server = new ServiceMessageHandler(service, 0);
        List<Integer> got = new ArrayList<>();
        Handler client = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.arg2);
            }
        };
        // This message has what 0 and arg1 7, and its replyTo is the client's messenger, which the
        // server keeps as a subscriber.
        Message subscribe = Message.obtain(null, 0, 7, 0);
        subscribe.replyTo = new Messenger(client);
        server.handleMessage(subscribe);
        ShadowLooper.idleMainLooper();
        // A what-2 message with arg2 42 is relayed to the subscriber. Its arg2 reaches the client
        // once the looper is idled, so got ends as [42].
        server.handleMessage(Message.obtain(null, 2, 0, 42));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(42), got);
    }
}
