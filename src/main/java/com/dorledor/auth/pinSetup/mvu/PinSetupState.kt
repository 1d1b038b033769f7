package com.dorledor.auth.pinSetup.mvu

import com.pellaza.uikit.pin.FbsPinState

/**
 * The PIN is entered twice: [firstPin] holds the first entry while the repeat is typed; [attempts]
 * counts repeat mismatches.
 */
data class PinSetupState(
    val isSetupComplete: Boolean = false,
    val pin: String = "",
    val pinState: FbsPinState = FbsPinState.Idle,
    val firstPin: String = "",
    val attempts: Int = 0,
    val screenState: ScreenState = ScreenState.SETUP_NEW_PIN_FIRST,
    val pinLength: Int = 4,
) {
    enum class ScreenState { SETUP_NEW_PIN_FIRST, SETUP_NEW_PIN_REPEAT }
}
