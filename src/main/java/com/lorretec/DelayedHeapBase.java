/*
 * Keeps delayed tasks in an array that grows as needed, so the earliest task is always at index 0.
 * Every move goes through swap, which updates both tasks' heapIndex, so a held task's heapIndex
 * always names its slot. All public methods lock the heap.
 */
package com.lorretec;

/**
 * A binary min-heap of delayed tasks ordered by their time (kotlinx.coroutines' ThreadSafeHeap).
 * Each task records its heap (owner) and its slot (heapIndex), so it can be removed directly.
 */
public class DelayedHeapBase {
    private DelayedTask[] tasks = new DelayedTask[4];
    private int size;

    public synchronized int size() {
        return size;
    }

    public synchronized void add(DelayedTask task) {
        if (size == tasks.length) {
            // Capacity doubles when the array is full: 4, 8, 16.
            tasks = java.util.Arrays.copyOf(tasks, size * 2);
        }
        task.owner = this;
        task.heapIndex = size;
        tasks[size++] = task;
        siftUp(task.heapIndex);
    }

    public synchronized DelayedTask peek() {
        return size == 0 ? null : tasks[0];
    }

    /** Removes and returns the first task if its time has come by now (nano time), else null. */
    public synchronized DelayedTask pollDue(long now) {
        DelayedTask first = peek();
        // Compares the difference rather than the values, so nano times that wrap past
        // Long.MAX_VALUE still order correctly. For example, nanos 100 and now 90 give 10, so the
        // task is not due yet.
        if (first == null || first.nanos - now > 0L) {
            return null;
        }
        remove(first);
        return first;
    }

    public synchronized boolean remove(DelayedTask task) {
        // A task that was already removed, or is held by another heap, has a different owner and
        // is left alone.
        if (task.owner != this) {
            return false;
        }
        int i = task.heapIndex;
        size--;
        if (i < size) {
            // The last task fills the gap. It may belong above or below that slot, so both sifts
            // run and at most one of them moves it.
            swap(i, size);
            tasks[size] = null;
            siftDown(i);
            siftUp(i);
        } else {
            tasks[size] = null;
        }
        task.owner = null;
        task.heapIndex = -1;
        return true;
    }

    private void siftUp(int i) {
        while (i > 0) {
            int p = (i - 1) / 2;
            if (tasks[p].compareTo(tasks[i]) <= 0) {
                return;
            }
            swap(i, p);
            i = p;
        }
    }

    private void siftDown(int i) {
        while (true) {
            int c = 2 * i + 1;
            if (c >= size) {
                return;
            }
            if (c + 1 < size && tasks[c + 1].compareTo(tasks[c]) < 0) {
                c++;
            }
            if (tasks[i].compareTo(tasks[c]) <= 0) {
                return;
            }
            swap(i, c);
            i = c;
        }
    }

    private void swap(int i, int j) {
        DelayedTask a = tasks[i];
        DelayedTask b = tasks[j];
        tasks[i] = b;
        tasks[j] = a;
        b.heapIndex = i;
        a.heapIndex = j;
    }
}
