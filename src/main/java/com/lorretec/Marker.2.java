package com.lorretec;

/**
 * Empty interface; implementing it adds no methods to provide.
 */
public interface Marker {}
