package dev.olshevski.navigation.reimagined

import androidx.compose.runtime.Composer

internal object ComposableSingletonsDialogNavHostKt1 {
  // Empty content: only skips its group when nothing changed
  @JvmField
  val content: (Composer, Int) -> Unit =
      { composer, changed ->
        if ((changed and 0xb) == 2 && composer.skipping) {
          // Example: changed = 2 masks to 2 and can skip; changed = 3 masks to 3 and cannot.
          composer.skipToGroupEnd()
        }
      }

}
