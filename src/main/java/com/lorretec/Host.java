/*
 * Interface that joins FunctionBase and SuspendFunction and adds no members.
 */
package com.lorretec;

import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.internal.FunctionBase;

public interface Host extends FunctionBase, SuspendFunction {}
