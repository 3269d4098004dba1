/*
 * In mode 0, the key loader is prepared while this thread holds the loader's monitor. It sets the
 * loaded flag, wakes one waiter on the keys, loads if needed, fills defaults and reports the
 * elapsed time. Any other mode just calls refresh.
 */
package com.lorretec;

public final class KeyLoaderRunnable implements Runnable {
    public final KeyLoader loader;
    public final int mode;

    public KeyLoaderRunnable(KeyLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                synchronized (this.loader) {
                    // The flag is set and a waiter on keys is woken before the load begins, while
                    // the loader's monitor is still held.
                    synchronized (loader.keys) {
                        this.loader.loaded = true;
                        this.loader.keys.notify();
                    }
                    long start = System.nanoTime();
                    // The load runs only when the loader is not yet ready and its state is still
                    // 0, so an earlier or ongoing load is not repeated.
                    if (!loader.isReady() && loader.state == 0) {
                        loader.load();
                    }
                    // Defaults fill anything the load left unset: a BUFFER_SIZE buffer and a data
                    // length of HEADER.
                    if (loader.keyBuffer == null) {
                        loader.keyBuffer = new KeyBuffer(KeyLoader.BUFFER_SIZE);
                    }
                    if (loader.dataLength == 0) {
                        loader.dataLength = KeyLoader.HEADER;
                    }
                    // Integer division turns nanoseconds into whole milliseconds, so 2,500,000 ns
                    // is logged as 2 ms.
                    long d = (System.nanoTime() - start) / 1000000L;
                    loader.log("loading finish, data len:" + loader.dataLength + ", get keys:" + loader.keys.size() + ", use time:" + d + " ms");
                }
                return;
            default:
                loader.refresh();
                return;
        }
    }
}
