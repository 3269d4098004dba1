/*
 * FilenameFilter that accepts names which start with the prefix and end with the suffix.
 */
package com.lorretec;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
    public final String prefix;
    public final String suffix;

    public FileNameFilter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File file, String name) {
        // A null name is rejected before the string tests; for example, prefix log and suffix .txt
        // accept log1.txt but reject a.log.
        if (name == null) {
            return false;
        }
        return name.startsWith(this.prefix) && name.endsWith(this.suffix);
    }
}
