/*
 * Contract for tracking Node values: membership, insert, delete, attached and visited checks, and
 * a root.
 */
package com.lorretec;

public interface NodeVisitor {
    boolean contains(Node node);

    void delete(Node node);

    void insert(Node node);

    boolean isAttached(Node node);

    boolean isEmpty();

    boolean isVisited(Node node);

    NodeVisitor getRoot();
}
