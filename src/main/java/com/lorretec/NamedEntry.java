/*
 * StringKeyed subclass with a mutable name. Two objects are equal only if both are NamedEntry, the
 * superclass calls them equal and their names match. Two null names count as equal.
 */
package com.lorretec;

public final class NamedEntry extends StringKeyed {
    public String name;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The superclass check comes first, so a difference there decides the answer before names
        // are compared.
        if (!(obj instanceof NamedEntry) || !super.equals(obj)) {
            return false;
        }
        NamedEntry namedEntry = (NamedEntry) obj;
        if (this.name == null) {
            if (namedEntry.name != null) {
                return false;
            }
        } else if (!this.name.equals(namedEntry.name)) {
            return false;
        }
        return true;
    }
}
