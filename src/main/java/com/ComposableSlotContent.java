/*
 * Composable body for BaseMainActivity. It draws a surface tinted with the theme's backgroundBase
 * colour that holds the slot's components, then hands the state-driven content to the owner's
 * composeTopContent.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSlotContent implements Function2 {
   public final BaseMainActivity owner;
   public final BaseMainActivity.DiComponents slot;
   public final StateHolder state;

   public ComposableSlotContent(BaseMainActivity owner, BaseMainActivity.DiComponents slot, StateHolder state) {
      this.owner = owner;
      this.slot = slot;
      this.state = state;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      androidx.compose.runtime.a composer = (androidx.compose.runtime.a)first;
      int changed = (Integer)second;
      int stableFlag = BaseMainActivity.stableFlag;
      // Both values handed to the composer come from the low two bits of changed; for changed = 2
      // the second one is false.
      if (composer.r(changed & 1, (changed & 3) != 2)) {
         SurfaceContainer.render(androidx.compose.foundation.layout.b.c(ModifierChain.Root.INSTANCE, 1.0F), null, ThemeColors.current(composer).backgroundBase, 0L, 0.0F, 0.0F, ComposableLambdas.create(-2012411111, true, new SlotComponentsContent(this.slot), composer), composer, 12582918, 122);
         ContentSlot content = ComposableLambdas.create(-96032138, true, new StateContent(this.state), composer);
         this.owner.composeTopContent(content, composer, 6);
      } else {
         composer.G();
      }

      return Unit.a;
   }
}
