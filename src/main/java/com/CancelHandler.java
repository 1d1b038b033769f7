/*
 * Adapts a CancelHandle into a one-argument Kotlin function that cancels the handle when invoked;
 * the cause passed in is cast but not otherwise used.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements Function1 {
   public final CancelHandle handle;

   public CancelHandler(CancelHandle handle) {
      super();
      this.handle = handle;
   }

   @Override
   public final Object invoke(Object cause) {
      Throwable error = (Throwable) cause;
      this.handle.cancel();
      return Unit.INSTANCE;
   }
}
