/*
 * Accepts directory entries whose name starts with the stored prefix, case-sensitively; the
 * directory argument is ignored, and an empty prefix accepts every name.
 */
package com;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
