package com.lorretec;

import java.util.HashMap;
import java.util.Map;

/**
 * Mode 0 maps keys to Integer thresholds, mode 1 maps keys to Boolean, and any other mode holds a
 * single Boolean. The no-argument constructor uses mode 2 with FALSE.
 */
public final class MapAttribute extends BaseAttribute {
    public final int mode;
    public Object values;

    public MapAttribute() {
        super();
        this.mode = 2;
        this.values = Boolean.FALSE;
    }

    /**
     * Leaves values null, so matches returns false in modes 0 and 1 until load runs.
     */
    public MapAttribute(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final boolean matches(Matcher2 element, int i, Parser parser, boolean z, DanmakuConfig scope) {
        boolean z2;
        Boolean bool;
        boolean z3;
        int m = this.mode;
        switch (m) {
            case 0:
                Map map2 = (Map) this.values;
                if (map2 != null) {
                    Integer num = (Integer) map2.get(element.getType());
                    // Matches when i is at or above the key's threshold; for example, with
                    // threshold 3, i = 3 matches and i = 2 does not. A missing key never matches.
                    if (num == null || i < num.intValue()) {
                        z2 = false;
                    } else {
                        z2 = true;
                    }
                    if (z2) {
                        element.flags = element.flags | 256;
                    }
                    return z2;
                }
                return false;
            case 1:
                Map map3 = (Map) this.values;
                // Requires the key to map to true and z to be true; a missing key gives false.
                if (map3 != null && (bool = (Boolean) map3.get(element.getType())) != null && bool.booleanValue() && z) {
                    z3 = true;
                } else {
                    z3 = false;
                }
                if (z3) {
                    element.flags = element.flags | 512;
                }
                return z3;
            default:
                // This mode always returns false, whatever the stored Boolean is.
                boolean z4 = ((Boolean) this.values).booleanValue();
                return false;
        }
    }

    @Override
    public final void load(Object map) {
        // Modes 0 and 1 store the given map reference directly.
        int m = this.mode;
        switch (m) {
            case 0:
                switch (m) {
                    case 0:
                        this.values = map;
                        return;
                    default:
                        this.values = map;
                        return;
                }
            case 1:
                switch (m) {
                    case 0:
                        this.values = map;
                        return;
                    default:
                        this.values = map;
                        return;
                }
            default:
                this.values = (Boolean) (Object) map;
                return;
        }
    }
}
