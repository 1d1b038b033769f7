/*
 * Wraps the empty content lambdas of ComposableSingletonsNavHostKt1 to 6 in ComposableLambda
 * instances, each with a distinct key and tracking off. The first two are kept as fields, and the
 * other four are built in init and dropped.
 */
package dev.olshevski.navigation.reimagined

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsNavHostKt {
  @JvmField
  val emptyContent: ComposableLambda =
      composableLambdaInstance(21709760, false, ComposableSingletonsNavHostKt1.content)

  /**
   * This wraps a different empty lambda under its own key, so it is a separate instance from
   * emptyContent even though both do nothing.
   */
  @JvmField
  val otherEmptyContent: ComposableLambda =
      composableLambdaInstance(1426317807, false, ComposableSingletonsNavHostKt2.content)

  /**
   * Runs after both fields are set, since initializers run in declaration order.
   */
  init {
    // The remaining instances are created but not kept
    composableLambdaInstance(110219191, false, ComposableSingletonsNavHostKt3.content)
    composableLambdaInstance(-266417083, false, ComposableSingletonsNavHostKt4.content)
    composableLambdaInstance(777192608, false, ComposableSingletonsNavHostKt5.content)
    composableLambdaInstance(-332058307, false, ComposableSingletonsNavHostKt6.content)
  }
}
