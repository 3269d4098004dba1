/*
 * Turns the downloaded danmaku XML into a time-sorted DanmakuList of fixed top and bottom items
 * that all share one timer. The p attribute of each matching d element is split on commas, and its
 * fields set the item's time, size, colour and user hash. The element's text becomes the item's
 * lines.
 */
package com.lorretec;

import android.graphics.Color;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * The danmaku of a title: its source (the address the danmaku list is read from), handed to the
 * danmaku view, which has it fetch and parse the list: the usual XML of
 * {@code <d p="time,mode,size,color,date,pool,userHash,id">text</d>} items. Modes 5 (fixed top)
 * and 4 (fixed bottom) become items; the other modes (scrolling, special) have no item class here
 * and are left out.
 */
public class DanmakuParser {
    /** How long a fixed item stays on screen, in ms. */
    public static final DanmakuDuration DURATION = new DanmakuDuration(3800);
    public final String source;

    public DanmakuParser(String source) {
        this.source = source;
    }

    /** Fetches the list through the app's client (not on the main thread); its items, by time, run on the timer. */
    public DanmakuList getDanmakus(DanmakuTimer timer) {
        // Sort mode 0 with merging off, so items come out ordered by time.
        DanmakuList danmakus = new DanmakuList(0, false);
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(HttpUtils.fetchText(source, null)));
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                String p = event == XmlPullParser.START_TAG && "d".equals(xml.getName()) ? xml.getAttributeValue(null, "p") : null;
                String[] values = p == null ? null : p.split(",");
                // Fields 0 to 3 are read below, so shorter attributes are skipped, along with
                // every mode but 4 and 5.
                if (values == null || values.length < 4 || !(values[1].equals("4") || values[1].equals("5"))) {
                    continue;
                }
                CenterAlignedLayout item = values[1].equals("5") ? new CenterAlignedLayout(DURATION) : new CenterAlignedLayout(DURATION) {
                    @Override
                    public int getType() {
                        return 4;
                    }
                };
                // Seconds become ms, truncated: "12.5" gives 12500.
                item.time = (long) (Float.parseFloat(values[0]) * 1000);
                item.textSize = Float.parseFloat(values[2]);
                // The colour is parsed as a long because the decimal value can exceed the int
                // range. OR-ing in opaque black forces full alpha, so "16777215" gives 0xFFFFFFFF.
                item.textColor = (int) Long.parseLong(values[3]) | Color.BLACK;
                item.textShadowColor = item.textColor == Color.BLACK ? Color.WHITE : Color.BLACK;
                item.userHash = values.length > 6 ? values[6] : null;
                // The item's position in adding order, taken before the item is added.
                item.index = danmakus.items.size();
                item.timer = timer;
                // nextText reads the element's text and leaves the parser on its end tag, which
                // the loop's next() then passes.
                CollectionHelper.setTextWithLines(item, xml.nextText());
                danmakus.add(item);
            }
        } catch (Exception e) {
            // Any fetch or parse failure ends the loop, and the items added before it are still
            // returned.
            e.printStackTrace();
        }
        return danmakus;
    }
}
