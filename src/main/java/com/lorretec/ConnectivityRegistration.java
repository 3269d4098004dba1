/*
 * An implementation's register and unregister bracket one period of listening.
 */
package com.lorretec;

/**
 * A connectivity monitor's start and stop (Glide keeps this interface internal to its connectivity
 * receiver). register() reports whether listening could start.
 */
public interface ConnectivityRegistration {
    boolean register();

    void unregister();
}
