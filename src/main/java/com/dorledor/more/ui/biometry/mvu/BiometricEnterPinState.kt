/*
 * Screen state: the typed PIN, its display state, and how many indicators to show.
 */
package com.dorledor.more.ui.biometry.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.uikit.pin.FbsPinState

@Immutable
data class BiometricEnterPinState(
    val pin: String = "",
    val pinState: FbsPinState = FbsPinState.Idle,
    val pinIndicatorCount: Int = 4,
)
