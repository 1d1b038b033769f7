/*
 * Zero-argument lambda that always returns 0.0f, shared through its single INSTANCE built with
 * arity 0.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class ZeroFloatSupplier extends ArityLambda implements Function0 {
   public static final ZeroFloatSupplier INSTANCE = new ZeroFloatSupplier(0);

   public ZeroFloatSupplier(int arity) {
      super(arity);
   }

   @Override
   public final Float invoke() {
      return 0.0F;
   }
}
