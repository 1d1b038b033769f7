package com.dorledor.createAccount.selectServer

import androidx.compose.runtime.ParcelableSnapshotMutableState

/**
 * Exposes saved snapshot state; its value type is unspecified.
 */
internal interface ResultFromServerSelection {
    fun result(): ParcelableSnapshotMutableState<*>
}
