/*
 * Builds the view model that owns the country change MVU store. Its init reads the
 * ChangeCountryDestination supplied by the screen and gives the destination's analytics context to
 * the observer. It then creates a Store starting in Loading, whose update is wrapped to notify
 * that observer, binds the store to viewModelScope and sends Init with the initial country code.
 * The screen reads store and effectHandler directly. The file-level suppression permits the
 * reference to androidx's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.countries.ui.changeCountry

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryCommand
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEffect
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEffectHandler
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryState
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryUpdate
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryCommandHandler
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryFilterCommandHandler
import com.pellaza.countries.ui.changeCountry.mvu.commandHandlers.ChangeCountryLoadCommandHandler
import com.pellaza.mvucore.impl.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ChangeCountryViewModel @Inject constructor(
    handle: SavedStateHandle,
    commandHandler: ChangeCountryCommandHandler,
    filterCommandHandler: ChangeCountryFilterCommandHandler,
    loadCommandHandler: ChangeCountryLoadCommandHandler,
    update: ChangeCountryUpdate,
    val analyticsObserver: ChangeCountryAnalyticsObserver,
    internal val effectHandler: ChangeCountryEffectHandler
) : ViewModel() {

    /**
     * Assigned once in init; the screen dispatches into it and collects its state and effects.
     */
    internal val store: Store<ChangeCountryState, ChangeCountryEvent, ChangeCountryEvent, ChangeCountryCommand, ChangeCountryEffect>

    init {
        // requireNotNull throws IllegalArgumentException when the handle holds no destination, and
        // the cast below throws ClassCastException for any other destination type.
        val changeCountryArgs = requireNotNull(handle.get<BaseDestination>("KEY_DESTINATION"))
        val destination = changeCountryArgs as ChangeCountryDestination
        val initialCountry = destination.initialCountryA3
        // Set before the store is created, so every screen view names the screen it was opened from.
        analyticsObserver.context = destination.analyticsContext

        // Starts in Loading, so the screen shows the full-screen loader until a later state
        // replaces it. Command handlers are passed in the order load, filter, change.
        store = Store(
            initialState = ChangeCountryState.Loading,
            update = Update.withObserver(update, analyticsObserver),
            commandHandlers = listOf(
                loadCommandHandler,
                filterCommandHandler,
                commandHandler,
            )
        )

        // Casts viewModelScope to the internal CloseableCoroutineScope type that bindScope takes,
        // which the file-level suppression allows.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Sent from init, so loading is requested before the screen's LaunchedEffect dispatches
        // ScreenShown.
        store.send(ChangeCountryEvent.Init(initialCountryCode = initialCountry))
    }
}
