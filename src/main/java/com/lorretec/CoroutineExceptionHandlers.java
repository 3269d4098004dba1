/*
 * Dispatches an uncaught coroutine exception to every CoroutineExceptionHandler found through
 * ServiceLoader, and afterwards to the current thread's uncaught exception handler. The handler
 * list is built once, when the class is initialised. A handler that throws does not stop the loop.
 * Its failure goes straight to the thread's handler, so the original exception can reach that
 * handler more than once.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * 协程异常处理器
 */
public abstract class CoroutineExceptionHandlers {
    /**
     * Filled once by the static initialiser and never reassigned afterwards.
     */
    public static final List handlers;

    public static final void handleUncaughtException(CoroutineContext context, Throwable th) {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            try {
                ((CoroutineExceptionHandler) it.next()).handleException(context, th);
            } catch (Throwable th2) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable reported = th;
                // A handler that rethrows the same exception has it reported as is. Any other
                // failure is wrapped, with the original attached as suppressed so neither is lost.
                if (th != th2) {
                    RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    AppUtils.addSuppressed(runtimeException, th);
                    reported = runtimeException;
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, reported);
            }
        }
        Thread currentThread2 = Thread.currentThread();
        // Runs even when no handler is loaded, so the exception always ends at the thread's
        // handler.
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }

    static {
        // Looks up providers with the handler interface's own class loader rather than the
        // thread's context loader.
        Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        ArgumentChecks.checkNotNull(iterator, "<this>");
        IteratorSequence wrapped = new IteratorSequence(iterator, 2);
        Sequence sequence = wrapped;
        if (!(sequence instanceof WrappedSequence)) {
            sequence = new WrappedSequence(wrapped);
        }
        // toList walks the whole sequence at once, so every provider is instantiated here, and a
        // ServiceLoader error surfaces as a class initialisation failure.
        handlers = SequencesKt.toList(sequence);
    }
}
