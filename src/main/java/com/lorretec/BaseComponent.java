package com.lorretec;

/**
 * Base of the startup components (AbstractComponent adds nothing to it).
 */
public abstract class BaseComponent {
}
