/*
 * Single-method contract that writes a LibraryEntry into a File and may throw IOException.
 */
package com;

import java.io.File;
import java.io.IOException;

public interface FileWriter {
    void writeTo(LibraryEntry entry, File file, boolean continuePrevious) throws IOException;
}
