package com.lorretec;

/**
 * The heap of an event loop's delayed tasks (kotlinx.coroutines' DelayedTaskQueue).
 */
public final class DelayedHeap extends DelayedHeapBase {
}
