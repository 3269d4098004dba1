package com.lorretec;

/**
 * Declares one method taking a delay in milliseconds and an ExtendedContract callback.
 */
public interface ResumeScheduler {

    void scheduleResumeAfterDelay(long delayMillis, ExtendedContract callback);
}
