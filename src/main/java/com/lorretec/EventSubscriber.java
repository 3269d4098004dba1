/*
 * A runtime-retained annotation carrying an EventBus ThreadMode, a sticky flag and an integer
 * priority, which default to POSTING, false and 0.
 */
package com.lorretec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscriber {
    ThreadMode threadMode() default ThreadMode.POSTING;
    boolean sticky() default false;
    int priority() default 0;
}
