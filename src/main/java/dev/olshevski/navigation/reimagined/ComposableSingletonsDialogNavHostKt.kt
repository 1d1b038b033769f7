/*
 * Wraps the empty content lambdas of ComposableSingletonsDialogNavHostKt1 to 4 in ComposableLambda
 * instances, each with a distinct key and tracking off. Only the wrapper around the first is kept,
 * in emptyContent.
 */
package dev.olshevski.navigation.reimagined

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsDialogNavHostKt {
  /**
   * Being a val on an object, every use refers to one shared lambda instance.
   */
  @JvmField
  val emptyContent: ComposableLambda =
      composableLambdaInstance(585632604, false, ComposableSingletonsDialogNavHostKt1.content)

  init {
    // The remaining instances are created but not kept
    composableLambdaInstance(1369026365, false, ComposableSingletonsDialogNavHostKt2.content)
    composableLambdaInstance(-873808025, false, ComposableSingletonsDialogNavHostKt3.content)
    composableLambdaInstance(707032060, false, ComposableSingletonsDialogNavHostKt4.content)
  }
}
