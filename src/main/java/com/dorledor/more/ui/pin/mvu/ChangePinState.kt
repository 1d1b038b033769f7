package com.dorledor.more.ui.pin.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.uikit.pin.FbsPinState

/**
 * The PIN change steps: the current PIN, then the new one twice. repeat holds the first entry of
 * the new PIN, credentials what the current PIN unlocked, attempts the mismatched repeats.
 */
@Immutable
data class ChangePinState(
    val pin: String = "",
    val screenState: ScreenState = ScreenState.VALIDATE_PIN,
    val pinState: FbsPinState = FbsPinState.Idle,
    val repeat: String = "",
    val attempts: Int = 0,
    val credentials: ValidCredentials? = null,
) {
    enum class ScreenState { VALIDATE_PIN, SETUP_NEW_PIN_FIRST, SETUP_NEW_PIN_REPEAT }
}
