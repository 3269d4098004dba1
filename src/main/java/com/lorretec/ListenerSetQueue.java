/*
 * Delivers one queued event by calling invoke(eventFlag, event) on each holder of the given
 * snapshot, in the order the snapshot iterates.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The body of the event that media3's ListenerSet.queueEvent queues: each listener holder of the
 * snapshot gets the event. The holder class is private to ListenerSet, so its invoke is called
 * by reflection.
 */
public final class ListenerSetQueue {
    private ListenerSetQueue() {
    }

    public static void invokeAll(CopyOnWriteArraySet<?> listenerSnapshot, int eventFlag, ListenerSet.Event event) {
        for (Object holder : listenerSnapshot) {
            try {
                // The method is looked up again for each holder on every call. setAccessible is
                // needed because the holder's class is not public, even though the method itself
                // is public.
                Method invoke = holder.getClass().getMethod("invoke", int.class, ListenerSet.Event.class);
                invoke.setAccessible(true);
                invoke.invoke(holder, eventFlag, event);
            } catch (ReflectiveOperationException e) {
                // Any failure stops the remaining holders. That includes an exception thrown by a
                // listener, which comes back wrapped in InvocationTargetException.
                throw new IllegalStateException(e);
            }
        }
    }
}
