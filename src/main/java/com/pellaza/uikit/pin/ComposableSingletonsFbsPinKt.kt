/*
 * Holds one shared composable lambda that renders FbsPin titled "EnterPin" in the Idle state, with
 * an empty description and every callback doing nothing.
 */
package com.pellaza.uikit.pin

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFbsPinKt {
    @JvmField
    val composableLambda: @Composable () -> Unit = {
        FbsPin(
            title = "EnterPin",
            description = "",
            pinState = FbsPinState.Idle,
            onComplete = {

            },
            {},
            {},
            {}
        )
    }
}
