/*
 * Annotation kept at run time, so reflection can read its single string-array element, process.
 */
package com.lorretec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessTargets{
    String[] process();
}
