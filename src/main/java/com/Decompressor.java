/*
 * Holds the inflate state for one decompression: the nowrap flag fixed at construction, an output
 * buffer, and a source and Inflater that close releases.
 */
package com;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Decompressor implements Closeable {
   public final boolean nowrap;
   @NotNull
   public final DataBuffer outputBuffer;
   @Nullable
   public InflaterSource sink;
   @Nullable
   public Inflater inflater;

   public Decompressor(boolean nowrap) {
      super();
      this.nowrap = nowrap;
      this.outputBuffer = new DataBuffer();
   }

   @Override
   public final void close() throws IOException {
      // The source is closed first and then both fields are nulled, so a second close call does
      // nothing.
      InflaterSource source = this.sink;
      if (source != null) {
         source.close();
      }

      this.sink = null;
      this.inflater = null;
   }
}
