package com.dorledor.more.ui.biometry

import androidx.compose.runtime.MutableState

/**
 * Set to true by the PIN screen below which it stands once biometrics are enabled.
 */
interface ResultBiometricEnterPin {
    val state: MutableState<Boolean>
}
