package com.dorledor.verification.full.advanced

import androidx.compose.runtime.Composable

import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationState

/**
 * Holds a composable lambda that renders Content with a default state and a callback that ignores
 * every event.
 */
object ComposableSingletonsAdvancedVerificationDestinationKt {

    val `lambda-1`: @Composable () -> Unit = {
        Content(state = AdvancedVerificationState(), onEvent = {})
    }
}
