package com.dorledor.utils.biometric

/** What a biometric unlock ended in; Success carries the PIN that the scan released. */
sealed class BiometricPinCodeStatus {
    data class Success(val key: String) : BiometricPinCodeStatus()
    data class Error(val message: String) : BiometricPinCodeStatus()
    object CancelError : BiometricPinCodeStatus()
    object CriticalError : BiometricPinCodeStatus()
}
