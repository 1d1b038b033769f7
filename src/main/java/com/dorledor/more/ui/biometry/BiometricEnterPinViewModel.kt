/*
 * Keeps the enter-PIN store in a view model, so it outlives recomposition. The store starts from a
 * default BiometricEnterPinState and passes events to update. It hands commands to the one command
 * handler. Effects are left for the destination to route to effectHandler, which is public for
 * that reason. The suppressions let the file name the lifecycle library's internal
 * CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.biometry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinCommand
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEffect
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEffectHandler
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinEvent
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinState
import com.dorledor.more.ui.biometry.mvu.BiometricEnterPinUpdate
import com.dorledor.more.ui.biometry.mvu.commandHandler.BiometricEnterPinCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BiometricEnterPinViewModel @Inject constructor(
    update: BiometricEnterPinUpdate,
    commandHandler: BiometricEnterPinCommandHandler,
    val effectHandler: BiometricEnterPinEffectHandler
) : ViewModel() {

    /**
     * The event type fills two of the five type slots.
     */
    val store: Store<BiometricEnterPinState, BiometricEnterPinEvent, BiometricEnterPinEvent, BiometricEnterPinCommand, BiometricEnterPinEffect> = Store(
        BiometricEnterPinState(),
        update,
        listOf(commandHandler)
    )

    init {
        // The cast depends on viewModelScope's runtime class; the store's coroutines end when the
        // view model is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }
}
