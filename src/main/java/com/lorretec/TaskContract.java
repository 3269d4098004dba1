/*
 * Declares an interface that adds nothing to ContractBase.
 */
package com.lorretec;

public interface TaskContract extends ContractBase {
}
