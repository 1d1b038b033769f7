/*
 * Holds a no-op lambda over scope, composer and flags, which the
 * ComposableSingletonsAnimatedNavHostKt init block wraps and then discards.
 */
package dev.olshevski.navigation.reimagined

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

internal object ComposableSingletonsAnimatedNavHostKt5 {
  // Empty animated content
  @JvmField
  val content: (AnimatedVisibilityScope, Composer, Int) -> Unit =
      { _, _, _ ->
      }

}
