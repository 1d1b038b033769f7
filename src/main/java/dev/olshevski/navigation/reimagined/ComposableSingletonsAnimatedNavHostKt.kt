/*
 * Wraps the content lambdas of the numbered ComposableSingletonsAnimatedNavHostKt objects in
 * ComposableLambda instances, each with its own integer key and tracking turned off. Only the
 * first wrapper is kept, in emptyContent, for callers to reuse.
 */
package dev.olshevski.navigation.reimagined

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsAnimatedNavHostKt {
  @JvmField
  val emptyContent: ComposableLambda =
      composableLambdaInstance(209597612, false, ComposableSingletonsAnimatedNavHostKt1.content)

  /**
   * Runs once, on first access to the object, after emptyContent has been set, because
   * initializers and init blocks run in declaration order.
   */
  init {
    // The remaining instances are created but not kept
    composableLambdaInstance(-1064472129, false, ComposableSingletonsAnimatedNavHostKt2.content)
    composableLambdaInstance(1261285255, false, ComposableSingletonsAnimatedNavHostKt3.content)
    composableLambdaInstance(-231512617, false, ComposableSingletonsAnimatedNavHostKt4.content)
    composableLambdaInstance(670980426, false, ComposableSingletonsAnimatedNavHostKt5.content)
    composableLambdaInstance(212295911, false, ComposableSingletonsAnimatedNavHostKt6.content)
  }
}
