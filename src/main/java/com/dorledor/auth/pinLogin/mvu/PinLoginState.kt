/*
 * Screen state reduced by PinLoginUpdate; pinState selects what PinAnimationFinished does next,
 * and credentials persist from StartLogin until Login is sent.
 */
package com.dorledor.auth.pinLogin.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.coreSecurity.ValidCredentials
import com.pellaza.uikit.pin.FbsPinState

@Immutable
data class PinLoginState(
    val pin: String = "",
    val pinIndicatorCount: Int = 4,
    val pinState: FbsPinState = FbsPinState.Idle,
    val credentials: ValidCredentials? = null,
    val isBiometricEnabled: Boolean = false,
    val isLogoutInProgress: Boolean = false,
)
