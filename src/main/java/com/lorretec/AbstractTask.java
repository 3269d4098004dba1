/*
 * Abstract base that declares nothing of its own; subclasses get ExceptionUtils members unchanged.
 */
package com.lorretec;

public abstract class AbstractTask extends ExceptionUtils {}
