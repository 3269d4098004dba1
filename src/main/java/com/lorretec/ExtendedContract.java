package com.lorretec;

/**
 * 扩展合约接口，继承自延续接口。
 */
public interface ExtendedContract extends Continuation {
}
