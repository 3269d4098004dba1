/*
 * One step in a chain of ParseHandler objects that moves playback on to the next parse entry
 * listed by SourceManager. When enabled, it advances index and reports the new entry as a
 * PlayerNotice carrying a ParseEvent. When it is disabled or has run out of entries, it passes the
 * callback to next, or reports failedResult if there is no next handler.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.ParseBean;

public final class ParseSwitcher extends ParseHandler {
    public int index;
    public boolean enabled;

    @Override
    public final void dispatchNext(kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback) {
        if (!enabled) {
            ParseHandler nextHandler = next;
            if (nextHandler != null) {
                nextHandler.dispatchNext(callback);
            } else {
                callback.invoke(ActivityHelper.failedResult());
            }
            return;
        }
        // index grows before the bounds check. With 3 entries and index 1, this call offers entry
        // 2; the next call makes index 3 and defers to the chain.
        this.index++;
        if (SourceManager.get().getParseBeanList().size() > this.index) {
            // If building or sending the notice throws, the exception is dropped and the callback
            // is not called.
            try {
                // The notice text is a fixed prefix followed by the entry's name.
                String notice = "切换解析至" + ((ParseBean) SourceManager.get().getParseBeanList().get(this.index)).getName();
                callback.invoke(new PlayerNotice(0, notice, new ParseEvent(ParseEvent.PARSE_TYPE, SourceManager.get().getParseBeanList().get(this.index))));
            } catch (Exception e) {
            }
        } else {
            ParseHandler nextHandler = next;
            if (nextHandler != null) {
                nextHandler.dispatchNext(callback);
            } else {
                callback.invoke(ActivityHelper.failedResult());
            }
        }
    }
}
