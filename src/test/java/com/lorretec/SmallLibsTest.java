/*
 * Runs four Robolectric tests. The first checks that completing one startup component wakes the
 * component that depends on it, releases the main-thread wait and logs one debug summary once all
 * completions are in. The second checks that a WebSocket text frame rejects invalid UTF-8. The
 * third checks that a Deflate64 stored block copies its bytes and leaves the bit reader right
 * after them. The last checks a logger's level checks and its fluent at-level builders. The
 * startup test sets static state (StartupLog.level, StartupTimings.costTimesMap) and does not
 * clear it afterwards.
 */
package com.lorretec;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import org.java_websocket.exceptions.InvalidDataException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.spi.DefaultLoggingEventBuilder;
import org.slf4j.spi.LoggingEventBuilder;
import org.slf4j.spi.NOPLoggingEventBuilder;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SmallLibsTest {

    /** A startup component that waits on a latch until its dependencies notify it. */
    static class Component implements ComponentDefinition {
        /**
         * The count is one, so the first toNotify releases every thread blocked in toWait and any
         * later toNotify changes nothing.
         */
        final CountDownLatch wait = new CountDownLatch(1);
        final List<Object> received = new ArrayList<>();
        final boolean waitOnMain;

        Component(boolean waitOnMain) {
            this.waitOnMain = waitOnMain;
        }

        public Object create(Context context) { return "result-" + getClass().getSimpleName(); }
        /**
         * The executor runs each task at once on the calling thread, so no work is handed to
         * another thread.
         */
        public Executor createExecutor() { return Runnable::run; }
        public List dependencies() { return Collections.emptyList(); }
        public boolean manualDispatch() { return false; }
        public void onDependenciesCompleted(ComponentDefinition parent, Object result) { received.add(result); }
        public void registerDispatcher(MainThreadSync sync) { }
        public boolean callCreateOnMainThread() { return false; }
        public boolean waitOnMainThread() { return waitOnMain; }
        public void toNotify() { wait.countDown(); }
        public void toWait() {
            // toWait declares no checked exception, so an interrupt is rethrown unchecked and
            // fails the test instead of being lost.
            try { wait.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Parent waits on the main thread and Child does not; the test expects completing Parent to
     * bring the main-thread count to zero.
     */
    static class Parent extends Component { Parent() { super(true); } }
    static class Child extends Component { Child() { super(false); } }

    @Test
    public void startupChildRunsAfterItsDependencyAndSummaryIsLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Parent parent = new Parent();
        Child child = new Child();
        StartupSortStore store = new StartupSortStore();
        // Only Child is registered as a component. Parent appears only as a key in the children
        // map, and that entry is what leads the tracker from Parent's completion to Child.
        store.startupMap.put(ClassNames.keyOf(Child.class), child);
        store.startupChildrenMap.put(ClassNames.keyOf(Parent.class), Collections.singletonList(ClassNames.keyOf(Child.class)));
        // pending and mainLatch both start at one, so a single main-thread release must bring both
        // to zero, as asserted after the first dispatch.
        AtomicInteger pending = new AtomicInteger(1);
        CountDownLatch mainLatch = new CountDownLatch(1);
        // With 2 passed here, the asserts show the summary logged on the second completion and not
        // on the first or third.
        StartupTracker tracker = new StartupTracker(context, pending, mainLatch, 2);
        // The completion count starts at zero; the log asserts below depend on that.
        tracker.dispatchedCount = new AtomicInteger();
        // The DEBUG level is why the summary entry below has type Log.DEBUG.
        StartupLog.level = StartupLogLevel.DEBUG;
        // With 0L passed and endTime set to 5, the summary reports "5 ms" for Parent.
        CostTimesModel cost = new CostTimesModel("Parent", false, true, 0L);
        cost.endTime = 5L;
        StartupTimings.costTimesMap.put("Parent", cost);

        AtomicInteger childRuns = new AtomicInteger();
        // This thread blocks in child.toWait and bumps childRuns only after being notified.
        Thread childThread = new Thread(() -> { child.toWait(); childRuns.incrementAndGet(); });
        childThread.start();
        // The 50 ms sleep gives the thread time to reach await, so the zero count shows it is
        // actually blocked and not merely not yet started.
        Thread.sleep(50);
        assertEquals("child waits for its dependency", 0, childRuns.get());

        // Dispatching Parent's result should hand "result-Parent" to Child, notify it and release
        // the main-thread wait.
        tracker.dispatchDependents(parent, parent.create(context), store);
        // The join is bounded at 2 s, so a dispatch that never notifies fails on the next assert
        // instead of hanging the run.
        childThread.join(2000);
        assertEquals(1, childRuns.get());
        assertEquals(Collections.singletonList("result-Parent"), child.received);
        assertEquals("main-thread wait released", 0, pending.get());
        assertEquals(0, mainLatch.getCount());
        // Only one of the two completions has happened, so no summary is logged yet.
        assertTrue(ShadowLog.getLogsForTag(StartupLog.TAG).isEmpty());

        // This second completion reaches the count of 2 and produces exactly one log entry, a
        // table with a row for the name and a row for the cost.
        tracker.dispatchDependents(child, child.create(context), store);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(StartupLog.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("|      Startup Name       |   Parent"));
        assertTrue(logs.get(0).msg.contains("|       Cost Times        |   5 ms"));
        // a third completion passes the count and logs nothing more
        tracker.dispatchDependents(child, null, store);
        assertEquals(1, ShadowLog.getLogsForTag(StartupLog.TAG).size());
    }

    @Test
    public void textFrameRefusesInvalidUtf8With1007() throws Exception {
        // With 2 the payload is checked as UTF-8 and bad bytes throw; with 3 further down, the
        // same bytes pass.
        TextFrame text = new TextFrame(2);
        // "héllo" has a two-byte character and is valid UTF-8, so isValid returns without
        // throwing.
        text.setPayload(ByteBuffer.wrap("héllo".getBytes("UTF-8")));
        text.isValid();
        // 0xC3 starts a two-byte sequence, but 0x28 is not a continuation byte of the form
        // 10xxxxxx, so the sequence is invalid.
        text.setPayload(ByteBuffer.wrap(new byte[]{'a', (byte) 0xC3, (byte) 0x28}));
        try {
            text.isValid();
            fail("invalid UTF-8 accepted");
        } catch (InvalidDataException e) {
            // 1007 is the WebSocket close code for data that does not match the message type.
            assertEquals(1007, e.getCloseCode());
        }
        TextFrame binary = new TextFrame(3);
        binary.setPayload(ByteBuffer.wrap(new byte[]{'a', (byte) 0xC3, (byte) 0x28}));
        binary.isValid();
    }

    @Test
    public void storedDeflate64BlockCopiesItsBytes() throws Exception {
        byte[] data = {10, 20, 30, 40, 50, 60, 70};
        Deflate64Decoder decoder = new Deflate64Decoder(new ByteArrayInputStream(data));
        // Bits are read from the low end of each byte: 10 is 00001010, whose low three bits 010
        // give 2.
        assertEquals(2, decoder.readBits(3));  // a block header in the first byte
        // Aligning skips the five unread bits of the first byte, so the stored data starts at 20.
        decoder.reader.alignWithByteBoundary();
        Deflate64StoredStream stored = new Deflate64StoredStream(decoder, 4);
        assertEquals(DecodePhase.STORED, stored.getState());
        assertEquals(4, stored.available());
        byte[] out = new byte[10];
        // Ten bytes are asked for at offset 1, but the block holds only four, so the read returns
        // 4. It fills indexes 1 to 4 and leaves out[0] and out[5] at zero.
        assertEquals(4, stored.read(out, 1, 10));
        assertArrayEquals(new byte[]{0, 20, 30, 40, 50, 0}, java.util.Arrays.copyOfRange(out, 0, 6));
        assertFalse(stored.hasRemaining());
        assertEquals(DecodePhase.INITIAL, stored.getState());
        assertEquals(0, stored.read(out, 0, 10));
        // The copied bytes also go into the decoder's memory from index 0, so index 3 holds 50,
        // the fourth byte.
        assertEquals(50, decoder.memory.memory[3]);
        assertEquals(60, decoder.readBits(8)); // the next block starts right after

        // No header is read this time, so the block starts at byte 0. Only 7 of the 20 bytes
        // exist, and reading them must end in EOFException.
        Deflate64StoredStream truncated = new Deflate64StoredStream(new Deflate64Decoder(new ByteArrayInputStream(data)), 20);
        try {
            truncated.read(new byte[20], 0, 20);
            fail("truncated block read");
        } catch (java.io.EOFException expected) {
        }
    }

    /** A logger at INFO level that records its plain messages. */
    static class InfoLogger extends AbstractLogger {
        final List<String> out = new ArrayList<>();
        public boolean isTraceEnabled() { return false; }
        public boolean isTraceEnabled(Marker m) { return isTraceEnabled(); }
        public void trace(String msg) { out.add("trace:" + msg); }
        public void trace(String f, Object a) { } public void trace(String f, Object a, Object b) { }
        public void trace(String f, Object... a) { trace(f); } public void trace(String m, Throwable t) { trace(m); }
        public void trace(Marker m, String msg) { } public void trace(Marker m, String f, Object a) { }
        public void trace(Marker m, String f, Object a, Object b) { } public void trace(Marker m, String f, Object... a) { }
        public void trace(Marker m, String msg, Throwable t) { }
        public boolean isDebugEnabled() { return false; }
        public boolean isDebugEnabled(Marker m) { return isDebugEnabled(); }
        public void debug(String msg) { out.add("debug:" + msg); }
        public void debug(String f, Object a) { } public void debug(String f, Object a, Object b) { }
        public void debug(String f, Object... a) { debug(f); } public void debug(String m, Throwable t) { debug(m); }
        public void debug(Marker m, String msg) { } public void debug(Marker m, String f, Object a) { }
        public void debug(Marker m, String f, Object a, Object b) { } public void debug(Marker m, String f, Object... a) { }
        public void debug(Marker m, String msg, Throwable t) { }
        public boolean isInfoEnabled() { return true; }
        public boolean isInfoEnabled(Marker m) { return isInfoEnabled(); }
        public void info(String msg) { out.add("info:" + msg); }
        public void info(String f, Object a) { } public void info(String f, Object a, Object b) { }
        public void info(String f, Object... a) { info(f); } public void info(String m, Throwable t) { info(m); }
        public void info(Marker m, String msg) { } public void info(Marker m, String f, Object a) { }
        public void info(Marker m, String f, Object a, Object b) { } public void info(Marker m, String f, Object... a) { }
        public void info(Marker m, String msg, Throwable t) { }
        public boolean isWarnEnabled() { return true; }
        public boolean isWarnEnabled(Marker m) { return isWarnEnabled(); }
        public void warn(String msg) { out.add("warn:" + msg); }
        public void warn(String f, Object a) { } public void warn(String f, Object a, Object b) { }
        public void warn(String f, Object... a) { warn(f); } public void warn(String m, Throwable t) { warn(m); }
        public void warn(Marker m, String msg) { } public void warn(Marker m, String f, Object a) { }
        public void warn(Marker m, String f, Object a, Object b) { } public void warn(Marker m, String f, Object... a) { }
        public void warn(Marker m, String msg, Throwable t) { }
        public boolean isErrorEnabled() { return true; }
        public boolean isErrorEnabled(Marker m) { return isErrorEnabled(); }
        public void error(String msg) { out.add("error:" + msg); }
        public void error(String f, Object a) { } public void error(String f, Object a, Object b) { }
        public void error(String f, Object... a) { error(f); } public void error(String m, Throwable t) { error(m); }
        public void error(Marker m, String msg) { } public void error(Marker m, String f, Object a) { }
        public void error(Marker m, String f, Object a, Object b) { } public void error(Marker m, String f, Object... a) { }
        public void error(Marker m, String msg, Throwable t) { }
    }

    @Test
    public void loggerLevelChecksAndAtBuilders() {
        InfoLogger logger = new InfoLogger();
        // isEnabledForLevel reaches the matching isXEnabled, so DEBUG is false and INFO and ERROR
        // are true.
        assertFalse(logger.isEnabledForLevel(Level.DEBUG));
        assertTrue(logger.isEnabledForLevel(Level.INFO));
        assertTrue(logger.isEnabledForLevel(Level.ERROR));
        // the logger's own builder is a no-op one, whatever the level
        assertSame(NOPLoggingEventBuilder.singleton(), logger.atInfo());

        InfoLogger building = new InfoLogger() {
            @Override
            public LoggingEventBuilder makeLoggingEventBuilder(Level level) {
                return new DefaultLoggingEventBuilder(this, level);
            }
        };
        assertSame(NOPLoggingEventBuilder.singleton(), building.atTrace());
        assertSame(NOPLoggingEventBuilder.singleton(), building.atDebug());
        assertSame(NOPLoggingEventBuilder.singleton(), building.atLevel(Level.DEBUG));
        building.atInfo().log("started");
        building.atWarn().log("slow");
        building.atError().log("failed");
        building.atLevel(Level.INFO).log("again");
        // Each enabled builder's message lands once, with its level prefix, in call order.
        assertEquals(java.util.Arrays.asList("info:started", "warn:slow", "error:failed", "info:again"), building.out);
    }
}
