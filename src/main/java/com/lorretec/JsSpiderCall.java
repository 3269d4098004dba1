/*
 * Callable that defers one JsSpider call with a string argument: kind 0 runs runCall, 1 runs
 * runQuery and any other value runs runLoad, and call returns that method's result.
 */
package com.lorretec;

import com.github.tvbox.osc.util.js.JsSpider;

import java.util.concurrent.Callable;

public final class JsSpiderCall implements Callable {
    public final String arg;
    public final JsSpider spider;
    public final int kind;

    public JsSpiderCall(JsSpider spider, String arg, int kind) {
        this.kind = kind;
        this.spider = spider;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        return switch (this.kind) {
            case 0 -> JsSpider.runCall(this.spider, this.arg);
            case 1 -> JsSpider.runQuery(this.spider, this.arg);
            default -> JsSpider.runLoad(this.spider, this.arg);
        };
    }
}
