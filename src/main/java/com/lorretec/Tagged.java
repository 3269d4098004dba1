package com.lorretec;

/**
 * Marker interface with no members; implementing it only adds the type.
 */
public interface Tagged {}
