/*
 * A mutable tree node holding an int value, parent and child links, and an index that starts at
 * -1.
 */
package com.lorretec;

public final class TreeNode {
    public TreeNode parent;
    public TreeNode child;
    public int index = -1;
    public final int value;

    public TreeNode(int i) {
        this.value = i;
    }
}
