/*
 * Adds no members to HolderBase, so it behaves exactly like its base.
 */
package com.lorretec;

public final class EmptyHolder extends HolderBase {
}
