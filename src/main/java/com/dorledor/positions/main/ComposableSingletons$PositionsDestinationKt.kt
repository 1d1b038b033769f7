/*
 * Holds four composable lambdas, each wrapping one of the body objects above: the empty body and
 * the samples for the open, orders and closed pages. Each one is created once, when this object
 * initialises, and reused after that.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PositionsDestinationKt` {

    /**
     * Wraps the body that only handles skipping and never emits content.
     */
    val emptyContent: ComposableLambda =
        composableLambdaInstance(-1993974709, false, `ComposableSingletons$PositionsDestinationKt$1`)

    val openPositionsPreview: ComposableLambda =
        composableLambdaInstance(891460482, false, `ComposableSingletons$PositionsDestinationKt$2`)

    val pendingOrdersPreview: ComposableLambda =
        composableLambdaInstance(1154992286, false, `ComposableSingletons$PositionsDestinationKt$3`)

    val closingDealsPreview: ComposableLambda =
        composableLambdaInstance(-1720774894, false, `ComposableSingletons$PositionsDestinationKt$4`)
}
