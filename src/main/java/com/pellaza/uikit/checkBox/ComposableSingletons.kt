/*
 * Holds two composable lambdas that both render PreviewColumn, each created once so every use
 * shares the same instance.
 */
package com.pellaza.uikit.checkBox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
  /**
   * Passing false as the second argument creates the lambda as untracked.
   */
  val `lambda-1` = composableLambdaInstance(-961688845, false, @Composable {
          PreviewColumn() }
      )

  val `lambda-2` = composableLambdaInstance(
      821173660, false,
      @Composable {
          PreviewColumn() }
      )
}
