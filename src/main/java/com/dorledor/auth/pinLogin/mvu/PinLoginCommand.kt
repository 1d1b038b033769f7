/*
 * Requests the reducer hands off for execution: login with nullable credentials, logout, biometric
 * start, PIN check.
 */
package com.dorledor.auth.pinLogin.mvu

import com.pellaza.coreSecurity.ValidCredentials

sealed interface PinLoginCommand {
    data class Login(val credentials: ValidCredentials?) : PinLoginCommand
    data object LogOut : PinLoginCommand
    data object StartBiometricLogin : PinLoginCommand
    data class ValidatePin(val pin: String) : PinLoginCommand
}
