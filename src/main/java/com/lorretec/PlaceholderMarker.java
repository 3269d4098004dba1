/*
 * A member-less interface that serves only to tag implementing types.
 */
package com.lorretec;

public interface PlaceholderMarker {}
