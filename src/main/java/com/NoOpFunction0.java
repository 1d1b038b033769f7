/*
 * Function0 that does nothing and returns Unit on every call.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpFunction0 implements Function0 {
   @Override
   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
