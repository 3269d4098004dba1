/*
 * One static volatile counter, so each written count is seen by every thread at once.
 */
package com.lorretec;

/** Counts the spiders' HTTP requests (Connect.to adds one for each call it makes). */
public final class RequestState {
    public static volatile int counter;
}
