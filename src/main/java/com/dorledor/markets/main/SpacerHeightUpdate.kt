/*
 * Stores a reported Dp height into the MutableState given at construction.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class SpacerHeightUpdate(
    private val spacerHeight: MutableState<Dp>,
) : Function1<Dp, Unit> {


    override fun invoke(height: Dp) {
        spacerHeight.value = height
    }
}
