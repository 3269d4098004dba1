/*
 * Holds one static TaskExecutor, created with argument 1 when the class loads.
 */
package com.lorretec;

public abstract class ExecutorHolder implements ZipExtraField {
    public static final TaskExecutor executor = new TaskExecutor(1);
}
