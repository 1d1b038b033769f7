/*
 * Composable lambda that renders a SettingsRow with the stored enabled flag, title, subtitle,
 * modifier and flags.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
   public final boolean enabled;
   public final String title;
   public final String subtitle;
   public final ModifierChain modifier;
   public final int flags;

   public SettingsRowContent(boolean enabled, String title, String subtitle, ModifierChain modifier, int isMarqueeEnabled, int flags) {
      this.enabled = enabled;
      this.title = title;
      this.subtitle = subtitle;
      this.modifier = modifier;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      androidx.compose.runtime.a $composer = (androidx.compose.runtime.a)first;
      // The change mask handed to render is derived by BitFlags.updateChanged(1), and flags is
      // passed beside it as the final argument.
      int changed = BitFlags.updateChanged(1);
      SettingsRow.render(this.enabled, this.title, this.subtitle, this.modifier, $composer, changed, this.flags);
      return Unit.a;
   }
}
