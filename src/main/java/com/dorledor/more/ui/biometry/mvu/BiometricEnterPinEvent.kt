/*
 * Root event type; these two members set the PIN state to Fail or Success.
 */
package com.dorledor.more.ui.biometry.mvu

sealed interface BiometricEnterPinEvent {
    data object PinIncorrect : BiometricEnterPinEvent
    data object BiometricEnabled : BiometricEnterPinEvent
}
