package com.lorretec;

/**
 * Base of TaskContract; it declares no members.
 */
public interface ContractBase {
}
