package com.pellaza.countries.ui.changeCountry

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.UpdateObserverAdapter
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
class ChangeCountryViewModel @Inject constructor(
    handle: SavedStateHandle,
    commandHandler: ChangeCountryCommandHandler,
    filterCommandHandler: ChangeCountryFilterCommandHandler,
    loadCommandHandler: ChangeCountryLoadCommandHandler,
    update: ChangeCountryUpdate,
    val analyticsObserver: ChangeCountryAnalyticsObserver,
    val effectHandler: ChangeCountryEffectHandler
) : ViewModel() {

    val store: Store<ChangeCountryState, ChangeCountryEvent, ChangeCountryEvent, ChangeCountryCommand, ChangeCountryEffect>

    init {
        // Throws IllegalArgumentException if nothing was saved under "KEY_DESTINATION". The cast
        // below then throws ClassCastException for any other destination type.
        val changeCountryArgs = requireNotNull(handle.get<BaseDestination>("KEY_DESTINATION"))
        val destination = changeCountryArgs as ChangeCountryDestination
        val initialCountry = destination.initialCountryA3

        // Starts in Loading. Wrapping update lets the analytics observer see every transition.
        // Custom handlers are passed in the listed order.
        store = Store(
            initial = ChangeCountryState.Loading,
            update = UpdateObserverAdapter(1, update, analyticsObserver),
            customHandlers = listOf(
                loadCommandHandler,
                filterCommandHandler,
                commandHandler,
            )
        )

        // Bound before Init is sent, so the resulting work runs in viewModelScope and is cancelled
        // when the ViewModel is cleared.
        store.bindScope(viewModelScope)
        store.send(ChangeCountryEvent.Init(initialCountry = initialCountry))
    }
}
