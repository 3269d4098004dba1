/*
 * Exercises the package's ordering, list, map, supplier, future, segmented-map and collector
 * helpers by driving them through the standard Comparator, List, Map, Iterator and Future
 * interfaces. Each test checks the contents the helpers produce against plain Java collections and
 * then checks the inputs they refuse, such as unknown ranks, duplicate keys, writes through
 * read-only views and empty ranges. The private roundTrip helper is the only thing the tests
 * share, and it is used by the serialization checks. No other state is shared, so each test builds
 * its own objects.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.Range;
import com.google.common.util.concurrent.SettableFuture;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class GuavaTest {

    /**
     * Serializes the object into an in-memory buffer and reads a new copy back from those bytes,
     * so comparing the result with the input shows that the serialized form restores equal
     * contents. The ObjectOutputStream is closed before toByteArray is called, which flushes its
     * buffered data into the bytes.
     */
    private static Object roundTrip(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void orderingsRankAndRejectUnknownValues() {
        // Each value's rank is its position in the list: b is 0, c is 1 and a is 2. Sorting [a, b,
        // c, b] by rank therefore gives b, b, c, a.
        ExplicitRankOrdering explicit = new ExplicitRankOrdering(Arrays.asList("b", "c", "a"));
        List<String> values = new ArrayList<>(Arrays.asList("a", "b", "c", "b"));
        values.sort(explicit);
        assertEquals(Arrays.asList("b", "b", "c", "a"), values);
        assertEquals("Ordering.explicit([b, c, a])", explicit.toString());
        try {
            // "z" was never listed, so it has no rank. The comparison throws MissingRankException
            // carrying that value instead of placing it anywhere.
            explicit.compare("b", "z");
            fail();
        } catch (MissingRankException expected) {
            assertEquals("z", expected.value);
        }
        try {
            new ExplicitRankOrdering(Arrays.asList("a", "a"));
            fail("a value listed twice has no single rank");
        } catch (IllegalArgumentException expected) {
        }

        ArbitraryOrdering arbitrary = new ArbitraryOrdering();
        Object x = new Object();
        Object y = new Object();
        // ArbitraryOrdering gives unrelated objects a consistent order: swapping the arguments
        // negates the result, null sorts before any object, and an object compares equal to
        // itself.
        assertEquals(-arbitrary.compare(x, y), arbitrary.compare(y, x));
        assertTrue(arbitrary.compare(null, x) < 0);
        assertEquals(0, arbitrary.compare(x, x));
        // ordinalOf returns the same value for one object on repeated calls.
        assertEquals(arbitrary.ordinalOf(x), arbitrary.ordinalOf(x));
    }

    @Test
    public void listViewsReadThrough() {
        List<Object> backing = new ArrayList<>(Arrays.asList(1, 2, 3));
        // The function is applied on every read, so after the backing list changes, get(0) shows
        // 10 doubled to 20. remove deletes from the backing list and returns the transformed
        // value, which is 2 doubled to 4.
        TransformedList doubled = new TransformedList(backing, n -> (Integer) n * 2);
        assertEquals(Arrays.asList(2, 4, 6), doubled);
        backing.set(0, 10);
        assertEquals(20, doubled.get(0));
        assertEquals(4, doubled.remove(1));
        assertEquals(Arrays.asList(10, 3), backing);
        try {
            // The view supports remove, but set through its list iterator throws
            // UnsupportedOperationException.
            doubled.listIterator().set(1);
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        ImmutableListFactory list = ImmutableListFactory.copyOf(new Object[] {"a", "b", "c", "b", "e"});
        // In the reversed list [e, b, c, b, a], the first b is at index 1 and the last at index 3,
        // and subList(1, 3) covers indices 1 and 2. Reversing the reversed list returns the
        // original instance, not a new wrapper.
        ImmutableListFactory reversed = list.reverse();
        assertEquals(Arrays.asList("e", "b", "c", "b", "a"), reversed);
        assertEquals(1, reversed.indexOf("b"));
        assertEquals(3, reversed.lastIndexOf("b"));
        assertEquals(Arrays.asList("b", "c"), reversed.subList(1, 3));
        assertSame(list, reversed.reverse());

        // With arguments 1 and 2, the view reads positions 1 and 3 of the key/value array, which
        // yields only the values. The view is read-only, so add throws.
        InterleavedView values = new InterleavedView(new Object[] {"k1", "v1", "k2", "v2"}, 1, 2);
        assertEquals(Arrays.asList("v1", "v2"), values);
        try {
            values.add("v3");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void mapViewsAndSerialFormsReadBackEqual() throws Exception {
        // The builder keeps insertion order, so values() comes back as 1, 2. The built map equals
        // a Map.of holding the same pairs because Map equality compares entries only.
        ImmutableMapBase map = new ImmutableMapBuilder(2).put("one", 1).put("two", 2).build();
        assertEquals(Map.of("one", 1, "two", 2), map);
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(map.values()));
        assertTrue(map.keySet().contains("two"));
        // Entry-set membership checks the value as well as the key, so ("one", 2) is not
        // contained.
        assertTrue(map.entrySet().contains(Map.entry("one", 1)));
        assertFalse(map.entrySet().contains(Map.entry("one", 2)));

        // Each value comes back wrapped as a one-element collection, so 2 becomes of(2). A key the
        // map lacks gives null, and the entry set yields the same wrapped value that get returns.
        MapValuesView asSets = new MapValuesView(map);
        assertEquals(ImmutableCollectionBase.of(2), asSets.get("two"));
        assertNull(asSets.get("three"));
        assertEquals(asSets.get("one"), ((Map.Entry) asSets.entrySet().iterator().next()).getValue());

        // MapKeys equals the map's entry set, and asList keeps insertion order, so index 1 is the
        // second entry put.
        MapKeys entries = new MapKeys(map);
        assertEquals(map.entrySet(), entries);
        assertEquals(Map.entry("two", 2), entries.asList().get(1));

        // The copy must be an ImmutableMapBase as well as equal, so the serialized form rebuilds
        // the same kind of map. The entry set and a reversed list are checked the same way, and
        // the list reads back in its reversed order.
        Object readMap = roundTrip(map);
        assertTrue(readMap instanceof ImmutableMapBase);
        assertEquals(map, readMap);
        assertEquals(map.entrySet(), roundTrip(map.entrySet()));
        ImmutableListFactory list = ImmutableListFactory.copyOf(new Object[] {"a", "b"}).reverse();
        assertEquals(Arrays.asList("b", "a"), roundTrip(list));
    }

    @Test
    public void supplierRunsOnceAndFutureForwards() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The delegate counts its calls. Two gets both return "v1" while the count stays at 1, so
        // the value is computed once and cached. toString reports the cached result.
        MemoizingSupplier memo = new MemoizingSupplier(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", memo.get());
        assertEquals("v1", memo.get());
        assertEquals(1, calls.get());
        assertEquals("Suppliers.memoize(<supplier that returned v1>)", memo.toString());

        SettableFuture<String> source = SettableFuture.create();
        // The listener is added before the source completes. Because Runnable::run executes it on
        // the thread that calls set, the count is already 1 when set returns, and get then yields
        // the source's value.
        DelegatingFuture future = new DelegatingFuture(source);
        AtomicInteger heard = new AtomicInteger();
        future.addListener(heard::incrementAndGet, Runnable::run);
        assertFalse(future.isDone());
        source.set("done");
        assertEquals("done", future.get());
        assertEquals(1, heard.get());
    }

    @Test
    public void segmentedMapIteratesLiveEntriesAndWritesThrough() {
        // Values 0 to 49 sum to 50 * 49 / 2 = 1225, and removing k7 leaves 1218. Matching that sum
        // shows that iteration visits every live entry exactly once and never the removed one.
        BackingMap map = new BackingMap(4, 2);
        for (int i = 0; i < 50; i++) {
            map.put("k" + i, i);
        }
        map.remove("k7");
        assertEquals(49, map.size());
        int sum = 0;
        for (Object value : map.values()) {
            sum += (Integer) value;
        }
        assertEquals(50 * 49 / 2 - 7, sum);
        // Copying the keys into a HashSet and getting 49 shows that iteration yields no key twice.
        assertEquals(49, new java.util.HashSet<>(map.keySet()).size());

        for (Object object : map.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (entry.getKey().equals("k3")) {
                // setValue on an entry met during iteration writes through to the map and returns
                // the old value, 3.
                assertEquals(3, entry.setValue(30));
            }
        }
        assertEquals(30, map.get("k3"));
        // Iterator remove deletes the key that next just returned from the map. A second remove
        // without another next throws IllegalStateException, and the size drops from 49 to 48.
        java.util.Iterator it = map.keySet().iterator();
        Object removed = it.next();
        it.remove();
        assertNull(map.get(removed));
        try {
            it.remove();
            fail("remove is allowed once per next");
        } catch (IllegalStateException expected) {
        }
        assertEquals(48, map.size());
    }

    @Test
    public void collectorCombinersFoldRightIntoLeft() {
        // The int passed to CollectionSupplier and MergeOperator selects the kind of accumulator
        // and the kind of merge. Kind 2 gives map builders, and merge 1 puts the right builder's
        // entries after the left builder's own, giving x before y.
        ImmutableMapBuilder b1 = ((ImmutableMapBuilder) new CollectionSupplier(2).get()).put("x", 1);
        ImmutableMapBuilder b2 = ((ImmutableMapBuilder) new CollectionSupplier(2).get()).put("y", 2);
        Map built = ((ImmutableMapBuilder) new MergeOperator(1).apply(b1, b2)).build();
        assertEquals(Arrays.asList("x", "y"), new ArrayList<>(built.keySet()));
        // Merging a builder that repeats "x" is accepted; the duplicate key fails only when build
        // is called.
        try {
            ((ImmutableMapBuilder) new MergeOperator(1).apply(b1, new ImmutableMapBuilder().put("x", 3))).build();
            fail("a key given twice fails the build");
        } catch (IllegalArgumentException expected) {
        }

        // Both 99 and -1 give a ListBuffer. Merging appends r2's ranges after r1's in r2's own
        // order, so the result is not sorted: [1..2], [5..6], [3..4].
        ListBuffer r1 = (ListBuffer) new CollectionSupplier(99).get();
        ListBuffer r2 = (ListBuffer) new CollectionSupplier(-1).get();
        r1.append(Range.closed(1, 2));
        r2.append(Range.closed(5, 6)).append(Range.closed(3, 4));
        new MergeOperator(2).apply(r1, r2);
        assertEquals("[[1..2], [5..6], [3..4]]", r1.elements.toString());
        try {
            // closedOpen(1, 1) contains no value, and append refuses an empty range.
            r1.append(Range.closedOpen(1, 1));
            fail("an empty range is refused");
        } catch (IllegalArgumentException expected) {
        }

        // appendAll(3, ...) adds three elements to each builder. After the merge, only the first
        // size slots of contents hold a to f, because the array may be longer, so only that prefix
        // is compared.
        ListArrayBuilder l1 = (ListArrayBuilder) new CollectionSupplier(3).get();
        ListArrayBuilder l2 = (ListArrayBuilder) new CollectionSupplier(3).get();
        l1.appendAll(3, new Object[] {"a", "b", "c"});
        l2.appendAll(3, new Object[] {"d", "e", "f"});
        new MergeOperator(3).apply(l1, l2);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), Arrays.asList(l1.contents).subList(0, l1.size));

        // With reverseOrder, the multiset sorts descending, so c is printed before a. Merging adds
        // the counts: a appears once on each side, which prints as "a x 2".
        MultisetAccumulator s1 = (MultisetAccumulator) new SortedCollectionFactory(0, Collections.reverseOrder()).get();
        MultisetAccumulator s2 = (MultisetAccumulator) new SortedCollectionFactory(0, Collections.reverseOrder()).get();
        s1.add("a");
        s2.add("c");
        s2.add("a");
        new MergeOperator(8).apply(s1, s2);
        assertEquals("[c, a x 2]", s1.toString());

        // Merging a fresh MapUnion with u returns the instance u itself rather than a new object.
        MapUnion u = (MapUnion) new CollectionSupplier(6).get();
        assertSame(u, new MergeOperator(4).apply(new CollectionSupplier(6).get(), u));
        try {
            // Accumulators of kinds 5 and 4 do not match merge 5, and the merge fails with
            // ClassCastException instead of combining them.
            new MergeOperator(5).apply(new CollectionSupplier(5).get(), new CollectionSupplier(4).get());
            fail("a builder of another kind is not merged");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void compactMapEntriesWriteThroughAndFollowTheDelegate() {
        // An entry taken from the entry set stays bound to its key: setValue on "b" changes the
        // map's value for "b".
        CompactMap map = new CompactMap();
        map.put("a", 1);
        map.put("b", 2);
        Map.Entry entry = null;
        for (Object object : map.entrySet()) {
            if (((Map.Entry) object).getKey().equals("b")) {
                entry = (Map.Entry) object;
            }
        }
        assertEquals(2, entry.setValue(20));
        assertEquals(20, map.get("b"));
        // Adding MAX_COMPACT more keys on top of the first two makes the map create a delegate.
        // The entry fetched earlier still reads 20 and writes 21 into the map after that switch,
        // and the size is 2 + MAX_COMPACT.
        for (int i = 0; i < CompactMap.MAX_COMPACT; i++) {
            map.put("k" + i, i);
        }
        assertTrue(map.delegateOrNull() != null);
        assertEquals(20, entry.getValue());
        entry.setValue(21);
        assertEquals(21, map.get("b"));
        assertEquals(CompactMap.MAX_COMPACT + 2, map.size());
    }
}
