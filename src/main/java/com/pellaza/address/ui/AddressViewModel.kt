/*
 * Builds the address screen's store from the update, an analytics observer and three command
 * handlers, and starts it as soon as the view model is created. The file-level suppression lets
 * the code name the internal CloseableCoroutineScope type. The destination reads state and effects
 * from store and hands each effect to effectHandler.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.address.ui

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.address.ui.mvu.AddressEffect
import com.pellaza.address.ui.mvu.AddressCommand
import com.pellaza.address.ui.mvu.AddressEffectHandler
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.address.ui.mvu.AddressState
import com.pellaza.address.ui.mvu.AddressUpdate
import com.pellaza.address.ui.mvu.commandHandlers.AddressChangeCommandHandler
import com.pellaza.address.ui.mvu.commandHandlers.AddressGetCurrentCommandHandler
import com.pellaza.address.ui.mvu.commandHandlers.AddressValidationCommandHandler
import com.pellaza.archBase.coroutines.scopes.ScopedViewModel
import com.pellaza.mvucore.impl.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies every dependency. Only effectHandler is kept as a property, because the
 * destination passes effects to it.
 */
@HiltViewModel
internal class AddressViewModel @Inject constructor(
    changeHandler: AddressChangeCommandHandler,
    validationHandler: AddressValidationCommandHandler,
    getCurrentHandler: AddressGetCurrentCommandHandler,
    update: AddressUpdate,
    observer: AddressAnalyticsObserver,
    val effectHandler: AddressEffectHandler,
) : ScopedViewModel() {

    /**
     * Starts from a default AddressState, runs the update wrapped with the observer by
     * Update.withObserver, and hands commands to the three listed handlers.
     */
    val store: Store<AddressState, AddressEvent, AddressEvent, AddressCommand, AddressEffect> = Store(
        initialState = AddressState(),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            changeHandler,
            validationHandler,
            getCurrentHandler,
        ),
    )

    init {
        // The cast requires viewModelScope to be a CloseableCoroutineScope. Binding happens before
        // Init, so the first event reaches a store already tied to a scope that is cancelled when
        // the view model is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(AddressEvent.Init)
    }
}
