/*
 * Interface that adds no members to HookBase.
 */
package com.lorretec;

public interface Hook extends HookBase {}
