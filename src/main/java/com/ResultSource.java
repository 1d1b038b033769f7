/*
 * Loads a LoadedResult through a Continuation, possibly returning null; the nested factory may
 * likewise return null instead of a source.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultSource {
   @Nullable
   Object load(@NotNull Continuation<? super LoadedResult> continuation);

   public interface SourceFactory {
      @Nullable
      ResultSource create(@NotNull ResultContext context, @NotNull ImageContext imageContext);
   }
}
