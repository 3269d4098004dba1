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
    public final boolean matches(DanmakuItem item, int index, DanmakuTimer timer, boolean willHit, DanmakuConfig scope) {
        boolean matched;
        Boolean bool;
        int m = this.mode;
        switch (m) {
            case 0:
                Map map2 = (Map) this.values;
                if (map2 != null) {
                    Integer num = (Integer) map2.get(item.getType());
                    // Matches when index is at or above the key's threshold; for example, with
                    // threshold 3, index = 3 matches and index = 2 does not. A missing key never matches.
                    if (num == null || index < num.intValue()) {
                        matched = false;
                    } else {
                        matched = true;
                    }
                    if (matched) {
                        item.flags = item.flags | 256;
                    }
                    return matched;
                }
                return false;
            case 1:
                Map map3 = (Map) this.values;
                // Requires the key to map to true and willHit to be true; a missing key gives false.
                if (map3 != null && (bool = (Boolean) map3.get(item.getType())) != null && bool.booleanValue() && willHit) {
                    matched = true;
                } else {
                    matched = false;
                }
                if (matched) {
                    item.flags = item.flags | 512;
                }
                return matched;
            default:
                // This mode always returns false, whatever the stored Boolean is.
                boolean stored = ((Boolean) this.values).booleanValue();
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
