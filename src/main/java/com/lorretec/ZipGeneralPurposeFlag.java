/*
 * Names the ZIP general-purpose flag features through five shared constants, each carrying a
 * descriptive text. toString returns that text.
 */
package com.lorretec;

import java.io.Serializable;

public final class ZipGeneralPurposeFlag implements Serializable {
    /**
     * Fixed so that serialized forms stay readable as long as the field layout does not change.
     */
    private static final long serialVersionUID = 4112582948775420359L;

    public static final ZipGeneralPurposeFlag ENCRYPTION = new ZipGeneralPurposeFlag("encryption");

    public static final ZipGeneralPurposeFlag METHOD = new ZipGeneralPurposeFlag("compression method");

    public static final ZipGeneralPurposeFlag DATA_DESCRIPTOR = new ZipGeneralPurposeFlag("data descriptor");

    public static final ZipGeneralPurposeFlag SPLITTING = new ZipGeneralPurposeFlag("splitting");

    public static final ZipGeneralPurposeFlag UNKNOWN_COMPRESSED_SIZE = new ZipGeneralPurposeFlag("unknown compressed size");
    /**
     * The only state; equals is not overridden, so two instances with the same name are still
     * unequal.
     */
    private final String name;

    /**
     * Public, so more instances can be made beyond the five constants; they will not be identical
     * to them.
     */
    public ZipGeneralPurposeFlag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
