package com.lorretec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Matches a DanmakuItem against a list of integer ids, as an exclusion list in mode 0 and an
 * inclusion list otherwise.
 */
public final class IntegerListFilter extends BaseAttribute {
    public final int mode;
    public final List ids;

    public IntegerListFilter(int mode) {
        super();
        this.mode = mode;
        // Mode 1 uses a synchronized list, other modes a plain one.
        if (mode != 1) {
            this.ids = new ArrayList();
            return;
        }
        this.ids = Collections.synchronizedList(new ArrayList());
    }

    @Override
    public final boolean matches(DanmakuItem item, int index, DanmakuTimer timer, boolean willHit, DanmakuConfig scope) {
        // Mode 0 matches when item.textColor is absent from ids and sets flag 8; other modes match
        // when getType() is present and set flag 1.
        if (this.mode == 0) {
            boolean zContains = this.ids.contains(item.textColor);
            if (!zContains) {
                item.flags |= 8;
            }
            return !zContains;
        }
        boolean zContains2 = this.ids.contains(item.getType());
        if (zContains2) {
            item.flags |= 1;
            return true;
        }
        return false;
    }

    @Override
    public final void load(Object map) {
        // The data is a List, and its entries become the new ids.
        replaceIds((List) map);
    }

    /**
     * Replaces ids with list's entries in their original order, dropping duplicates; a null list
     * leaves ids empty. Both modes do the same work.
     */
    public final void replaceIds(List list) {
        int mode = this.mode;
        List list2 = this.ids;

        switch (mode) {
            case 0:
                switch (this.mode) {
                    case 0:
                        list2.clear();
                        break;
                    default:
                        list2.clear();
                        break;
                }
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Each element must be an Integer, or the cast throws ClassCastException
                        // partway through, leaving ids half filled.
                        Integer num = (Integer) it.next();
                        if (!list2.contains(num)) {
                            list2.add(num);
                        }
                    }
                    return;
                }
                return;
            default:
                switch (this.mode) {
                    case 0:
                        list2.clear();
                        break;
                    default:
                        list2.clear();
                        break;
                }
                if (list != null) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        Integer num2 = (Integer) it2.next();
                        if (!list2.contains(num2)) {
                            list2.add(num2);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
