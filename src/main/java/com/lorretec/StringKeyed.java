/*
 * Gives subclasses equality and hashing based only on key. Instances, even of different
 * subclasses, are equal when both keys are null or the strings are equal. A null key hashes to 0.
 */
package com.lorretec;

public abstract class StringKeyed {

    public String key;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringKeyed)) {
            return false;
        }
        StringKeyed u = (StringKeyed) obj;
        if (this.key == null) {
            if (u.key != null) {
                return false;
            }
        } else if (!this.key.equals(u.key)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.key == null ? 0 : this.key.hashCode();
    }
}
