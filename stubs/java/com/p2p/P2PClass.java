package com.p2p;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the P2P (xg://) download client (not served): a native library that downloads the
 * tasks it is given and serves them over a local HTTP proxy at getHost():port. This one only keeps
 * the set of running tasks (keys are GBK bytes); it downloads and serves nothing.
 */
public class P2PClass {
    public static int port = 8093;
    private final Set<String> running = new LinkedHashSet<>();

    private static String key(byte[] url) {
        return new String(url, Charset.forName("GBK"));
    }

    public String getHost() {
        return "localhost";
    }

    public synchronized void addTask(byte[] url) {
        running.add(key(url));
    }

    public synchronized void startTask(byte[] url) {
        running.add(key(url));
    }

    public synchronized void pauseTask(byte[] url) {
        running.remove(key(url));
    }

    public synchronized void deleteTask(byte[] url) {
        running.remove(key(url));
    }
}
