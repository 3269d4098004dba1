/*
 * Holds a weak reference together with a timestamp and a duration; it has no behaviour of its own.
 */
package com.lorretec;

import java.lang.ref.WeakReference;

public abstract class TimedWeakReference {

    public long timestamp;

    public long duration;

    public WeakReference reference;

}
