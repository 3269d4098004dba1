/*
 * Drives several runtime pieces through their Java entry points: an event loop's delayed-task
 * queue and delayed resume, a lazy value whose initializer has to succeed once, generator and
 * mapped sequences, and a map builder whose iterators and read-only result are checked against a
 * LinkedHashMap. roundTrip passes objects through Java serialization to show that their state
 * survives.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

/** J36: delayed tasks, lazy values, generator sequences and the map builder. */
public class KotlinTest {

    /**
     * The object is serialized to a byte array and read back. A value that cannot be serialized
     * makes writeObject throw.
     */
    private static Object roundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void delayedTasksRunOnceInTimeOrderAndDisposedOnesDoNot() {
        EventLoopBase loop = new EventLoopBase();
        List<String> ran = new ArrayList<>();
        // All deadlines are taken from one nanoTime reading, so the negative offsets are already
        // due and "later" is a minute away.
        long now = System.nanoTime();
        loop.schedule(new DelayedRunnable(now - 10, () -> ran.add("c")));
        loop.schedule(new DelayedRunnable(now - 30, () -> ran.add("a")));
        DelayedRunnable cancelled = new DelayedRunnable(now - 25, () -> ran.add("cancelled"));
        loop.schedule(cancelled);
        loop.schedule(new DelayedRunnable(now - 20, () -> ran.add("b")));
        DelayedRunnable later = new DelayedRunnable(now + 60_000_000_000L, () -> ran.add("later"));
        loop.schedule(later);
        DelayedRunnable disposedFirst = new DelayedRunnable(now - 40, () -> ran.add("disposed"));
        disposedFirst.dispose();
        // One task is disposed before it is scheduled and "cancelled" after it is scheduled.
        // Neither may run.
        loop.schedule(disposedFirst);
        cancelled.dispose();

        // The loop is spun while processNextEvent returns 0. The due tasks run in deadline order
        // a, b, c, not in the order they were scheduled.
        while (loop.processNextEvent() == 0L) {
        }
        assertEquals(Arrays.asList("a", "b", "c"), ran);
        // Only "later" is left, so the call returns a positive value and runs nothing.
        assertTrue(loop.processNextEvent() > 0L);
        assertEquals(3, ran.size());

        // A delayed resume hands Unit to the waiting continuation once, on the loop's thread.
        List<Object> results = new ArrayList<>();
        Continuation<Object> waiting = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        ChildHandle cont = new ChildHandle(new UndispatchedContextCoroutine(loop, waiting), 1);
        // Zero delay makes the resume due at once. The explicit resumeWith after the loop has
        // drained must not add a second result, so the list holds exactly one Unit.
        loop.scheduleResumeAfterDelay(0, cont);
        while (loop.processNextEvent() == 0L) {
        }
        cont.resumeWith(Unit.INSTANCE);
        assertEquals(Arrays.asList(Unit.INSTANCE), results);
    }

    @Test
    public void lazyValueComputesOnce() throws Exception {
        int[] calls = {0};
        // The first call returns null, and null is cached as a real value. The second getValue
        // does not run the initializer again, so calls stays at 1.
        UnsafeLazyValue lazy = new UnsafeLazyValue(() -> ++calls[0] == 1 ? null : "again");
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(null, lazy.getValue());
        assertEquals(null, lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals(1, calls[0]);

        // calls continues from 1, so the first attempt (call 2) throws and leaves the value
        // uninitialized for a retry.
        UnsafeLazyValue failing = new UnsafeLazyValue(() -> {
            if (++calls[0] == 2) {
                throw new IllegalStateException("first try");
            }
            return "ok";
        });
        try {
            failing.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertFalse(failing.isInitialized());
        Lazy copy = (Lazy) roundTrip(failing);
        assertEquals("ok", copy.getValue());
        assertEquals("ok", failing.getValue());
        // The final count is the first lazy's call, the failed attempt and one successful run,
        // which is shared by the copy and the original.
        assertEquals(3, calls[0]);
    }

    @Test
    public void generatorSequenceStopsWhereItsFunctionReturnsNull() {
        // The seed is 1, and returning null after 4 ends the sequence, so it yields 1 to 4.
        Function1<Object, Object> next = x -> (Integer) x < 4 ? (Integer) x + 1 : null;
        TransformedSequence generated = new TransformedSequence(() -> 1, next);
        assertEquals(Arrays.asList(1, 2, 3, 4), SequencesKt.toList(generated));
        Iterator<?> it = generated.iterator();
        for (int i = 0; i < 4; i++) {
            it.next();
        }
        assertFalse(it.hasNext());
        // A seed of null gives an empty sequence. The cast chooses the Supplier constructor over
        // the one that takes a sequence.
        assertEquals(0, SequencesKt.toList(new TransformedSequence((com.google.common.base.Supplier<Object>) () -> null, next)).size());

        TransformedSequence mapped = new TransformedSequence(generated, x -> "#" + x);
        List<Object> walked = new ArrayList<>();
        // IterableWrapper lets a for-each loop walk the mapped sequence, which prefixes each
        // generated value.
        for (Object o : new IterableWrapper(mapped)) {
            walked.add(o);
        }
        assertEquals(Arrays.asList("#1", "#2", "#3", "#4"), walked);
    }

    @Test
    public void mapBuilderIteratorsWalkEveryLiveEntry() throws Exception {
        HashMapBase builder = new HashMapBase(2);
        Map<Object, Object> expected = new LinkedHashMap<>();
        for (int i = 0; i < 40; i++) {
            builder.put("k" + i, i);
            expected.put("k" + i, i);
        }
        // Every third key, k0 to k39, is removed: that is 14 keys, leaving 26.
        for (int i = 0; i < 40; i += 3) {
            builder.remove("k" + i);
            expected.remove("k" + i);
        }
        // k1 survived the removals, so overwriting it keeps its original position.
        builder.put("k1", "one");
        expected.put("k1", "one");
        Iterator<Map.Entry<Object, Object>> entries = builder.entrySet().iterator();
        while (entries.hasNext()) {
            if ("k5".equals(entries.next().getKey())) {
                // Removing through the entry iterator has to keep the iteration valid for the
                // entries that follow.
                entries.remove();
                expected.remove("k5");
            }
        }
        // The entries are compared as lists, so the check covers insertion order and not only
        // content.
        assertEquals(new ArrayList<>(expected.entrySet()), new ArrayList<>(builder.entrySet()));
        assertEquals(new ArrayList<>(expected.values()), new ArrayList<>(builder.values()));
        assertEquals(expected, builder);

        // build returns a read-only map whose put throws UnsupportedOperationException.
        Map<Object, Object> built = builder.build();
        try {
            built.put("x", 1);
            fail();
        } catch (UnsupportedOperationException expectedFailure) {
        }
        Object copy = roundTrip(new SerializableImmutableMap(built));
        assertEquals(expected, copy);
    }
}
