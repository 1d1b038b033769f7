/*
 * Packs three small lambdas into one Function2, and the final variant field picks which body
 * invoke runs. Variant 0 draws the painter from IconDelegates.lockOpenIcon unless the composer
 * skips, variant 1 shows a spacer sized by SizeModifiers.of(1), and any other value returns get()
 * of the second argument.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdas implements Function2 {

  public final int variant;

  // The single-argument form always selects the second variant.
  public ComposableLambdas(int i) {
    variant = 1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (variant) {
      case 0: {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // Bit 0 of the flags and whether the bits under mask 3 differ from 2 go to r; when r
        // returns false, G is called instead of drawing.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
          AppContext appContext = AppContext.INSTANCE;
          ((IconPainter) IconDelegates.lockOpenIcon.getValue(appContext, IconDelegates.iconProperties[23]))
              .draw(6, 2, 0L, composer, IconTint.Default.value);
        } else {
          composer.G();
        }
        return Unit.INSTANCE;
      }

      case 1: {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        SpacerContent.show(SizeModifiers.of(1), composer);
        return Unit.INSTANCE;
      }

      default: {
        ItemScope scope = (ItemScope) obj;
        return ((ContentSource) obj2).get();
      }
    }
  }

  /**
   * Stores i unchanged, so 0, 1 or any other value selects the matching branch of invoke.
   */
  public ComposableLambdas(int i, byte b) {
    variant = i;
  }

}
