package com.lorretec;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Mode 1 (run off the main thread when the application is set): reads this process's name from
 * /proc/self/cmdline once and keeps it in processName.
 */
public final class ProcessNameTask implements Runnable {
    public static volatile String processName;
    public final int mode;

    public ProcessNameTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 1 || processName != null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            // cmdline is NUL-padded; the name is the part before the first NUL.
            processName = line == null ? "" : line.trim().split("\u0000")[0];
        } catch (Exception e) {
            processName = "";
        }
    }
}
