package com.lorretec;

/**
 * Base of Hook; it declares no members.
 */
public interface HookBase {
}
