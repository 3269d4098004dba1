package com.lorretec;

public final class StrictEqualsItem extends StringKeyed {
    /**
     * Only another StrictEqualsItem can be equal; StringKeyed decides the rest.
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
