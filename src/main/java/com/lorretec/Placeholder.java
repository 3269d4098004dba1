/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package com.lorretec;

public final class Placeholder {}
