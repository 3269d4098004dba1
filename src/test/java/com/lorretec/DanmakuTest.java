/*
 * Exercises danmaku items through layout, filters, a quantity limit, bottom stacking and sorting.
 * item() builds CenterAlignedLayout items whose type comes from an overridden getType and which
 * share one DanmakuTimer, so each test moves time only by setting currentTime. Filters are checked
 * both for what matches returns and for the bit they OR into the item's flags; ThresholdRule is
 * checked for the value visit returns and for how it changes DanmakuCounter.count.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {

    /**
     * Every item gets a 4000 ms DanmakuDuration; time is its start and timer is shared, so one
     * timer change moves all items of a test.
     */
    private static CenterAlignedLayout item(int type, long time, DanmakuTimer timer) {
        CenterAlignedLayout item = new CenterAlignedLayout(new DanmakuDuration(4000)) {
            @Override
            public int getType() {
                return type;
            }
        };
        item.time = time;
        item.timer = timer;
        return item;
    }

    @Test
    public void fixedTopItemIsCentredAndShownWithinItsDuration() {
        DanmakuDisplayer displayer = new DanmakuDisplayer();
        displayer.width = 1920;
        DanmakuTimer timer = new DanmakuTimer();
        CenterAlignedLayout item = item(5, 1000, timer);
        // Before paint sizes are set and before any layout, there is no rectangle to return.
        assertNull(item.getRectAtTime(displayer, 1000));
        item.paintWidth = 320;
        item.paintHeight = 40;

        timer.currentTime = 1000; // its start time is not yet inside
        item.layout(displayer, 50);
        assertFalse(item.isShown());
        // While hidden the left edge sits at the displayer width, 1920, which is off the right
        // side of the screen.
        assertEquals(1920f, item.getLeft(), 0f);

        timer.currentTime = 2000;
        item.layout(displayer, 50);
        assertTrue(item.isShown());
        // Centred horizontally: left = (1920 - 320) / 2 = 800, right = 800 + 320 = 1120; top is
        // the 50 given to layout and bottom 50 + 40 = 90.
        assertArrayEquals(new float[]{800, 50, 1120, 90}, item.getRectAtTime(displayer, 2000), 0f);
        item.layout(displayer, 70); // placed once per showing
        assertEquals(50f, item.getTop(), 0f);

        timer.currentTime = 5000; // 4000 ms later: the duration is over
        item.layout(displayer, 50);
        assertFalse(item.isShown());
        // Once the duration is over the item is hidden and its top is reset to -1.
        assertEquals(-1f, item.getTop(), 0f);
    }

    @Test
    public void filtersMarkTheItemsTheyFilter() {
        DanmakuTimer timer = new DanmakuTimer();
        CenterAlignedLayout white = item(1, 0, timer);
        white.textColor = 0xFFFFFF;
        CenterAlignedLayout red = item(5, 0, timer);
        red.textColor = 0xFF0000;

        // With white as the only loaded colour, the colour filter matches, and so filters, every
        // other colour: white passes, red is caught and gets flag 8.
        IntegerListFilter colours = new IntegerListFilter(0);
        colours.load(Arrays.asList(0xFFFFFF));
        assertFalse(colours.matches(white, 0, timer, false, null));
        assertTrue(colours.matches(red, 0, timer, false, null));
        assertEquals(8, red.flags);

        // The type filter works the other way round: a loaded type is filtered, so white (type 1)
        // is caught and flagged 1 while red (type 5) passes.
        IntegerListFilter types = new IntegerListFilter(1);
        types.load(Arrays.asList(1));
        assertTrue(types.matches(white, 0, timer, false, null));
        assertFalse(types.matches(red, 0, timer, false, null));
        assertEquals(1, white.flags);

        white.userId = 42;
        white.userHash = "abc";
        red.userId = 7;
        // Mode 0 matches on userHash and marks 16, mode 1 on userId and marks 32; red has neither
        // the hash "abc" nor the id 42 and stays unflagged by both.
        FlagMatcher hashes = new FlagMatcher(0);
        hashes.load(Arrays.asList("abc"));
        assertTrue(hashes.matches(white, 0, timer, false, null));
        assertFalse(hashes.matches(red, 0, timer, false, null));
        FlagMatcher userIds = new FlagMatcher(1);
        userIds.load(Arrays.asList(42));
        assertTrue(userIds.matches(white, 0, timer, false, null));
        assertFalse(userIds.matches(red, 0, timer, false, null));
        // White now carries all three marks it was caught by: 1 | 16 | 32 = 49.
        assertEquals(1 | 16 | 32, white.flags);

        // Maximum lines per type, as the player sets them: from line 3 on, fixed-top items go.
        DanmakuConfig config = new DanmakuConfig();
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        maxLines.put(5, 3);
        config.setMaximumLines(maxLines);
        // The first filter in config.filters is the one setMaximumLines feeds; the line index goes
        // in as the second argument of matches.
        BaseAttribute lines = config.filters.get(0);
        assertFalse(lines.matches(red, 2, timer, false, config));
        assertTrue(lines.matches(red, 3, timer, false, config));
        assertFalse(lines.matches(white, 9, timer, false, config));
        // Red keeps its colour mark and gains 256 from the line filter: 8 | 256 = 264.
        assertEquals(8 | 256, red.flags);
    }

    @Test
    public void quantityLimitDropsShownOrTimedOutItemsOverCapacity() {
        DanmakuTimer timer = new DanmakuTimer();
        // At 10000 ms the item that started at 1000 ended at 1000 + 4000 = 5000, while the one
        // starting at 20000 is still to come.
        timer.currentTime = 10000;
        CenterAlignedLayout timedOut = item(1, 1000, timer);
        CenterAlignedLayout coming = item(1, 20000, timer);
        DanmakuCounter counter = new DanmakuCounter();
        counter.maxCount = 2;
        // Three items counted against a maximum of two puts the counter one over capacity.
        counter.count = 3;

        // Over capacity and with a timed-out item, visit returns 2 and takes it off the count, 3
        // to 2.
        assertEquals(2, new ThresholdRule(counter, 0, false).visit(timedOut));
        assertEquals(2, counter.count);
        assertEquals(1, new ThresholdRule(counter, 0, false).visit(coming)); // at capacity: done

        counter.count = 5;
        // Over capacity again (5 of 2), an item still to come gives 0 and leaves count at 5; the
        // same item with the constructor's boolean set gives 1.
        assertEquals(0, new ThresholdRule(counter, 0, false).visit(coming));
        assertEquals(1, new ThresholdRule(counter, 0, true).visit(coming));
        counter.unlimited = true;
        // With unlimited set, visit returns 1 even for a timed-out item and leaves count at 5.
        assertEquals(1, new ThresholdRule(counter, 0, false).visit(timedOut));
        assertEquals(5, counter.count);
    }

    @Test
    public void bottomItemsStackUpwardAndSortByTimeOrTop() {
        DanmakuDisplayer displayer = new DanmakuDisplayer();
        displayer.width = 1920;
        displayer.height = 1080;
        // Bottom stacking uses the displayer height 1080, the 40 px item height and the 8 px
        // margin between lines.
        displayer.margin = 8;
        DanmakuTimer timer = new DanmakuTimer();
        timer.currentTime = 2000;
        CenterAlignedLayout first = item(4, 1000, timer);
        CenterAlignedLayout second = item(4, 1500, timer);
        for (CenterAlignedLayout item : Arrays.asList(first, second)) {
            item.paintWidth = 320;
            item.paintHeight = 40;
            item.text = "same";
        }
        LayoutAlgorithm bottom = new LayoutAlgorithm();
        bottom.layout(first, displayer, null);
        // 1080 - 40 = 1040 puts the first item's bottom on the displayer's bottom edge.
        assertEquals(1040f, first.getTop(), 0f); // on the bottom line
        bottom.layout(second, displayer, null);
        // 1040 - 8 - 40 = 992: one margin and one item height above the first, since the first
        // still occupies the bottom line at 2000 ms.
        assertEquals(1040f - 8 - 40, second.getTop(), 0f); // the next one goes above it

        // Mode 0 with different times puts the earlier item first: 1000 before 1500.
        assertEquals(-1, new SortComparator(false, 0).compare(first, second));
        second.time = first.time;
        second.index = first.index + 1;
        // With equal times the modes differ: 0 and 2 still order first before second, mode 1
        // orders them the other way.
        assertEquals(-1, new SortComparator(false, 0).compare(first, second));
        assertEquals(1, new SortComparator(false, 1).compare(first, second));
        assertEquals(-1, new SortComparator(false, 2).compare(first, second));
        // With duplicate merging, two items of the same text are one.
        assertEquals(0, new SortComparator(true, 0).compare(first, second));
        second.text = "other";
        // Once the texts differ the merging comparator no longer calls them equal and falls back
        // to the ordinary order, -1.
        assertEquals(-1, new SortComparator(true, 0).compare(first, second));
    }
}
