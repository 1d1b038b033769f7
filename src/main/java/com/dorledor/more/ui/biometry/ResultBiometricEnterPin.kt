package com.dorledor.more.ui.biometry

import androidx.compose.runtime.ParcelableSnapshotMutableState

/**
 * Holds the PIN screen state as parcelable snapshot state.
 */
interface ResultBiometricEnterPin {
    val state: ParcelableSnapshotMutableState<BiometricEnterPinState>
}
