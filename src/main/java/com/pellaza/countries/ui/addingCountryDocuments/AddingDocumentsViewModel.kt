/*
 * Owns the adding-documents MVU store and ties it to the view model's lifetime. The store starts
 * with no items, a Disabled button and the analytics context from the saved-state arguments. It
 * runs events through the update combined with the analytics observer and sends commands to the
 * request command handler. The destination collects store.effects into effectHandler. The
 * file-level suppression lets the code refer to the lifecycle library's internal
 * CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.countries.ui.addingCountryDocuments

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.countries.ui.Consts
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsCommand
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEffect
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEffectHandler
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEvent
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsState
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsUpdate
import com.pellaza.countries.ui.addingCountryDocuments.mvu.commandHandlers.AddingDocumentsRequestCommandHandler
import com.pellaza.mvucore.impl.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class AddingDocumentsViewModel @Inject constructor(
    handle: SavedStateHandle,
    requestCommandHandler: AddingDocumentsRequestCommandHandler,
    update: AddingDocumentsUpdate,
    observer: AddingDocumentsAnalyticsObserver,
    val effectHandler: AddingDocumentsEffectHandler,
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException if the key is absent, for example when the
     * view model is created without the destination's default arguments.
     */
    val store: Store<AddingDocumentsState, AddingDocumentsEvent, AddingDocumentsEvent, AddingDocumentsCommand, AddingDocumentsEffect> = Store(
        AddingDocumentsState(
            emptyList(),
            AddingDocumentsState.ButtonStatus.Disabled,
            requireNotNull(handle.get<String>(Consts.KEY_ANALYTICS_CONTEXT))
        ),
        update = Update.withObserver(
            update,
            observer
        ),
        commandHandlers = listOf(
            requestCommandHandler
        ),
    )

    init {
        // Runs after store is initialized, because property initializers and init blocks run in
        // declaration order. The cast throws ClassCastException if viewModelScope is of another
        // type.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }

    companion object
}
