/*
 * Builds and starts the select-country store when the view model is created. The constructor reads
 * the initial country from SavedStateHandle and builds a Store that begins in Loading with the
 * reducer and three command handlers. It then logs a screen view, binds the store to
 * viewModelScope and sends Init with that country. The suppression lets this file reference the
 * internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.countries.ui.selectCountry

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEffect
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEffectsHandler
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryState
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryUpdate
import com.pellaza.countries.ui.selectCountry.mvu.commandHandlers.SelectCountryFilterCommandHandler
import com.pellaza.countries.ui.selectCountry.mvu.commandHandlers.SelectCountryLoadCommandHandler
import com.pellaza.countries.ui.selectCountry.mvu.commandHandlers.SelectCountrySaveCommandHandler
import com.pellaza.mvucore.impl.Store
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel()
public class SelectCountryViewModel @Inject() constructor(
  saveHandle: SavedStateHandle,
  public val effectsHandler: SelectCountryEffectsHandler,
  reducer: SelectCountryUpdate,
  selectCountryCommandHandler: SelectCountryLoadCommandHandler,
  filterCommandHandler: SelectCountryFilterCommandHandler,
  saveCommandHandler: SelectCountrySaveCommandHandler,
  analyticsTracker: Tracker,
) : ViewModel() {
  internal val store: Store<SelectCountryState, SelectCountryEvent, SelectCountryEvent, SelectCountryCommand, SelectCountryEffect>
  init {
    // Throws IllegalArgumentException if the key is missing. SelectCountryDestination supplies it
    // through hiltViewModel's default arguments.
    val country = requireNotNull(value = saveHandle.get<Country>("initial_country_key"))
    // The screen shows the loader until the reducer replaces Loading.
    store = com.pellaza.mvucore.impl.Store(
      initialState = SelectCountryState.Loading,
      update = reducer,
      commandHandlers = listOf(
        selectCountryCommandHandler,
        filterCommandHandler,
        saveCommandHandler,
      ),
    )
    val params = AnalyticsEventParams()
    params.putParam("context", "signup")
    params.putParam("object", "countryScreen")
    params.putParam("action", "viewed")
    params.putParam("screen_name", "country change")
    // Sent once per view model instance, from init, so a screen that reuses the same view model
    // does not log it again.
    analyticsTracker.trackEvent(name = "screen_view", params = params.toMap())
    store.bindScope(this@SelectCountryViewModel.viewModelScope as CloseableCoroutineScope)
    // Sent last, once the store and its scope are both in place.
    store.send(SelectCountryEvent.Init(selectedCountry = country))
  }
}
