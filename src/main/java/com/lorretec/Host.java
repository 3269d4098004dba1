package com.lorretec;

/**
 * Marker interface joining FunctionBase and SuspendFunction; it declares no methods.
 */
public interface Host extends FunctionBase, SuspendFunction {}
