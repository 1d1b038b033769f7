/*
 * Reads File objects from disk: a accepts every file, b builds a cache key, and c opens the file
 * as a stream with a MIME type taken from its extension, tagged qk4.DISK.
 */
package com;

import android.webkit.MimeTypeMap;

import coil.size.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import kotlin.text.StringsKt;

public final class FileFetcher implements um7 {

    public final boolean includeLastModified;

    public FileFetcher(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override // com.um7
    public final boolean a(Object obj) {
        File file = (File) obj;
        return true;
    }

    @Override // com.um7
    public final String b(Object obj) {
        File file = (File) obj;
        // Example: /data/x.png modified at 5000 gives /data/x.png:5000 when includeLastModified is
        // set, so editing the file changes the key.
        if (!this.includeLastModified) {
            return file.getPath();
        }
        return file.getPath() + ':' + file.lastModified();
    }

    @Override // com.um7
    public final Object c(wg1 pool, Object obj, Size size, bxc options, t96 continuation) {
        File file = (File) obj;
        try {
            return new fgg(new moe(new ho9(new FileInputStream(file), ygh.d)), MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringsKt.Z('.', file.getName(), "")), qk4.DISK);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
