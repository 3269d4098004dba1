/*
 * Pairs a blur view with a runnable posted to it. cancel removes that runnable from the view's
 * queue and drops the reference, so calling cancel again does nothing further.
 */
package com.lorretec;

import razerdp.blur.BlurImageView;

/**
 * 延迟模糊任务类。
 * <p>
 * 持有一个待执行的模糊任务，可在执行前取消。
 * </p>
 */
public final class DelayedBlurTask {
    public final BlurImageView view;
    public Runnable pendingTask;//待执行任务
    public final long createdAt;//创建时间戳
    public DelayedBlurTask(BlurImageView view, Runnable task) {//构造函数
        this.view = view;
        this.pendingTask = task;
        this.createdAt = System.currentTimeMillis();//记录创建时间
    }
    public final void cancel() {//取消任务
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);//取消回调
        }
        this.pendingTask = null;//释放引用
    }
}
