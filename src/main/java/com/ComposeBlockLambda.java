/*
 * Unpacks its arguments, calls composer.r with bit 0 of the change flags and whether bits 0 and 4
 * differ from bit 4 alone (changed = 16 gives r(0, false), 17 gives r(1, true)), and calls
 * composer.G only when r returns false; returns Unit on every path.
 */
package com;

import kotlin.Unit;

public final class ComposeBlockLambda implements ComposableBlock {
   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      ComposeScope scope = (ComposeScope)scopeArg;

      androidx.compose.runtime.a composer;
      int changed;
      body: {
         composer = (androidx.compose.runtime.a)composerArg;
         changed = (Integer)changedArg;
         if (composer.r(changed & 1, (changed & 17) != 16)) {
            break body;
         }

         composer.G();
      }

      return Unit.INSTANCE;
   }
}
