/*
 * Requests the update hands off; the single one carries the PIN for enabling biometrics.
 */
package com.dorledor.more.ui.biometry.mvu

sealed interface BiometricEnterPinCommand {
    data class EnableBiometricsWithPin(val pin: String) : BiometricEnterPinCommand
}
