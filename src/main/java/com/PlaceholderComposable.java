/*
 * Composable lambda that returns a new empty AnnotatedText on every call, calling composer.N with
 * a fixed key before building it and composer.H after; the changed flags are not used.
 */
package com;

import kotlin.jvm.functions.Function2;

public final class PlaceholderComposable implements Function2 {
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerArg;
      ((Integer) changedArg).getClass();
      composer.N(242632857);
      AnnotatedText text = new AnnotatedText("");
      composer.H();
      return text;
   }
}
