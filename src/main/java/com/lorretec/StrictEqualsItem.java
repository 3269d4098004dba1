package com.lorretec;

public final class StrictEqualsItem extends ItemBase {
    /**
     * Only another StrictEqualsItem can be equal; ItemBase decides the rest.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StrictEqualsItem)) {
            return false;
        }
        return super.equals(obj);
    }
}
