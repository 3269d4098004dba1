/*
 * Matches a danmaku item against the inherited items list and marks hits: kind 0 looks up userHash
 * and sets flag bit 32, and any other kind looks up userId and sets bit 16. The return value says
 * whether the list held that value.
 */
package com.lorretec;

import java.util.ArrayList;

public final class FlagMatcher extends ListMatcher {

    public final int kind;

    public FlagMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean matches(DanmakuItem item, int index, DanmakuTimer timer, boolean willHit, DanmakuConfig scope) {
        ArrayList list = items;
        switch (this.kind) {
            case 0:
                boolean valid = list.contains(item.userHash);
                if (valid) {
                    item.flags |= 32;
                }
                return valid;
            default:
                boolean valid2 = list.contains(item.userId);
                if (valid2) {
                    item.flags |= 16;
                }

                return valid2;
        }
    }

}
