package com.lorretec;

import kotlin.coroutines.Continuation;

/**
 * 扩展合约接口，继承自延续接口。
 */
public interface ExtendedContract extends Continuation {
}
