package com.lorretec;

import java.util.ArrayList;

public final class FlagMatcher extends ListMatcher {

    public final int kind;

    public FlagMatcher(int i) {
        this.kind = i;
    }

    @Override
    public final boolean matches(Matcher2 matcherState, int index, Parser parser, boolean create, DanmakuConfig scope) {
        ArrayList list = items;
        switch (this.kind) {
            case 0:
                boolean valid = list.contains(matcherState.userHash);
                if (valid) {
                    matcherState.flags |= 32;
                }
                return valid;
            default:
                boolean valid2 = list.contains(matcherState.userId);
                if (valid2) {
                    matcherState.flags |= 16;
                }

                return valid2;
        }
    }

}
