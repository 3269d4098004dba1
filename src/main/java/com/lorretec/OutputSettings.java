/*
 * Mutable defaults: pretty printing on, indent amount 1 and HTML syntax.
 */
package com.lorretec;

/**
 * How a tree is written back out: pretty printing with its indent, and html or xml syntax.
 */
public final class OutputSettings {
    public boolean prettyPrint = true;
    public int indentAmount = 1;
    public DocFormat syntax = DocFormat.html;
}
