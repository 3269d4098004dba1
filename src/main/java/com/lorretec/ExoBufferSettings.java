/*
 * Lists the buffer-time choices in ascending order, each a value in milliseconds paired with its
 * label, built once when the class loads.
 */
package com.lorretec;

import java.util.ArrayList;

/** The choices for "EXO_MAX_BUFFER_TIME" (ms); 50000 is the default. */
public final class ExoBufferSettings {
    public static final ArrayList<BufferOption> OPTIONS = new ArrayList<>();

    static {
        OPTIONS.add(new BufferOption(15000, "15秒"));
        OPTIONS.add(new BufferOption(30000, "30秒"));
        OPTIONS.add(new BufferOption(50000, "50秒"));
        OPTIONS.add(new BufferOption(120000, "120秒"));
        OPTIONS.add(new BufferOption(300000, "300秒"));
    }
}
