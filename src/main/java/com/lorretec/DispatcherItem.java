package com.lorretec;

/**
 * An item that an EventQueue's dispatcher holds.
 */
public interface DispatcherItem {
}
