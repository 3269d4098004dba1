/*
 * Completion handler that, when its owning job finishes, passes that job's cancellation exception
 * to a child handle. invoke delegates to handleCancellation. When the handle's parent field is 0,
 * an undispatched child coroutine first gets a chance to cancel itself. Otherwise the handler
 * cancels the handle's parent, tries to attach the handle to the coroutine, and falls back to
 * cancelJob.
 */
package com.lorretec;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * 子作业延续类。
 * <p>
 * 该类用于处理子作业的完成回调逻辑。
 * </p>
 */
public final class ChildJobContinuation extends ChildContinuationBase {
    public final ChildHandle child;//子句柄
    public ChildJobContinuation(Job jobHandle, ChildHandle childHandle) {//构造函数
        super(jobHandle);
        this.child = childHandle;
    }
    @Override
    public final void handleCancellation(Throwable th) {//完成回调
        ChildHandle childHandle = this.child;
        childHandle.getClass();
        JobSupport jobSupport = (JobSupport) this.jobHandle;
        // The exception is read from the owning job, so jobHandle must be a JobSupport or this
        // cast fails.
        CancellationException cancellationException = jobSupport.getCancellationException();
        boolean propagated = false;
        int state = childHandle.parent;//状态
        Continuation job = childHandle.child;//委托
        if (state == 0) {
            UndispatchedContextCoroutine undispatchedCtx = (UndispatchedContextCoroutine) (!(job instanceof UndispatchedContextCoroutine) ? null : job);
            if (undispatchedCtx != null) {
                propagated = undispatchedCtx.tryCancel(cancellationException);
            }
        }
        // Reached when the field was non-zero, the child is not an UndispatchedContextCoroutine,
        // or tryCancel returned false.
        if (!propagated) {
            childHandle.cancelParent(cancellationException);
            UndispatchedContextCoroutine undispatchedCtx2 = (UndispatchedContextCoroutine) (job instanceof UndispatchedContextCoroutine ? job : null);
            if (undispatchedCtx2 != null) {
                if (undispatchedCtx2.tryAttach(childHandle)) {
                    propagated = true;
                } else {
                    propagated = false;
                }
            }
            if (!propagated) {
                // Last step when no attach succeeded, including when the child is not an
                // UndispatchedContextCoroutine at all.
                childHandle.cancelJob();
            }
        }
    }
    @Override
    public final Object invoke(Object cause) {//调用
        handleCancellation((Throwable) cause);
        return Unit.INSTANCE;
    }
    @Override
    public final String toString() {//转字符串
        String child = "ChildContinuation[" + this.child + "]";
        return child;
    }
}
