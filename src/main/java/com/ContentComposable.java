/*
 * Restart lambda that calls OrderContent.Content again with the captured colors and state when
 * Compose re-runs this scope.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
   public final OrderState.ActiveOrderState colors;
   public final EventHandler state;
   public final int flags;

   public ContentComposable(OrderState.ActiveOrderState colors, EventHandler state, int flags) {
      super();
      this.colors = colors;
      this.state = state;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerArg;
      ((Integer) changedArg).intValue();
      // The captured flags are ORed with 1 and passed through updateChangedFlags; the incoming
      // changed argument is unboxed but its value is not used.
      int updatedFlags = BitFlags.updateChangedFlags(this.flags | 1);
      OrderContent.Content(this.colors, this.state, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
