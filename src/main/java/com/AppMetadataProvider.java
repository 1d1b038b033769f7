/*
 * Adapts a MetadataCallable into a native function named internal.appMetadata.
 */
package com;

import java.util.List;

public final class AppMetadataProvider extends NativeFunction {
   public final MetadataCallable metadataCallable;

   public AppMetadataProvider(MetadataCallable metadataCallable) {
      super("internal.appMetadata");
      this.metadataCallable = metadataCallable;
   }

   @Override
    public final ResultValue execute(ExecutionContext context, List params) {
      // The context and params are ignored, and any Exception from call() becomes EMPTY_RESULT, so
      // a failure looks the same as an empty answer.
      try {
         return ValueFactory.wrap(this.metadataCallable.call());
      } catch (Exception e) {
         return ResultValue.EMPTY_RESULT;
      }
   }
}
