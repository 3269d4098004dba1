/*
 * A daemon thread that, once started, blocks in wait() on its own lock until it is interrupted. It
 * holds the device identity in volatile fields, so other threads see the latest values.
 */
package com.lorretec;

/**
 * Stand-in for the DLNA stack's renderer thread (the stack is not served): it holds the UDN and
 * friendly name the device is known by, and waits on its own monitor until woken (resumeWork(), or
 * notifyAll() after a rename); `stopped` marks it paused. It announces nothing: no device is seen
 * on the network, and a cast reaches the app only as DLNAGenaEventBrocastReceiver's broadcast.
 */
public class RenderThread extends Thread {

    public volatile boolean stopped;

    public volatile String udn;

    public volatile String friendlyName;

    public RenderThread() {
        super("RenderThread");
        // As a daemon, the blocked thread never keeps the process from exiting.
        setDaemon(true);
    }

    public void configure(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public synchronized void resumeWork() {
        // Wakes the waiting run loop, which goes back to waiting unless the thread has been
        // interrupted.
        notifyAll();
    }

    @Override
    public void run() {
        synchronized (this) {
            // A wake-up without an interrupt, from resumeWork or a spurious one, just loops back
            // to wait. An interrupt during wait returns from the catch; an interrupt between waits
            // ends the loop here.
            while (!isInterrupted()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
