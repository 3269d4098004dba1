package com.lorretec;

/** A listener that ActivityLifecycleTracker keeps per activity. */
public abstract class BaseTask {
}
