/*
 * Opens the country picker and connects its store to Compose. Content gets the view model with the
 * passed country as a default argument, collects the store's effects and state, and shows a
 * loader, an error with retry, or the list. DataState maps the Data fields onto
 * SelectCountryComposable and turns each callback into an event on one dispatcher.
 */
package com.pellaza.countries.ui.selectCountry

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryState
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryUiEvent
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.countries.data.api.models.Country
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.style.FbsTheme
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Country picker opened from sign-up with the current choice; the pick lands in
 * CountriesRepo.selectedCountry.
 */
@Parcelize
class SelectCountryDestination(val country: Country) : RegularDestination {

    @Composable
    override fun Content() {
        // The bundle key must match the one SelectCountryViewModel reads from SavedStateHandle, or
        // its requireNotNull fails.
        val viewModel = hiltViewModel<SelectCountryViewModel>(defaultArguments = bundleOf("initial_country_key" to country))
        // Keyed on the view model, so collection starts once and runs while this content stays
        // composed. Each effect goes to effectsHandler.handleEffect.
        LaunchedEffect(viewModel) { viewModel.store.effects.collect(viewModel.effectsHandler::handleEffect) }
        // Collection pauses while the lifecycle is below STARTED, so state is read only while the
        // screen is visible.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        val dispatcher = IEventDispatcher<SelectCountryEvent>(viewModel.store::dispatch)
        Scaffold(
            topBar = { FbsShevronBackToolbar(stringResource(R.string.pa_new_auth_select_country_screen_title)) },
            containerColor = FbsTheme.colors.background,
        ) { padding ->
            when (state) {
                SelectCountryState.Loading -> FbsFullScreenLoader()
                // Retry sends Init again with this destination's country. This is the same event
                // the view model sends on creation.
                SelectCountryState.Error -> FbsErrorContent({ dispatcher.dispatch(SelectCountryEvent.Init(country)) })
                is SelectCountryState.Data -> DataState(padding, state, dispatcher)
            }
        }
    }
}

@Composable()
public fun DataState(
  padding: PaddingValues,
  state: SelectCountryState,
  dispatcher: IEventDispatcher<SelectCountryEvent>
): Unit {
  // Throws IllegalStateException for any other state. Content calls this only in the Data branch,
  // and the check also smart-casts state for the field reads below.
  check(state is SelectCountryState.Data)
  SelectCountryComposable(
    countries = state.filteredCountries,
    selectedCountry = state.selectedCountry,
    currentCountry = state.initialCountry,
    searchQuery = state.query,
    buttonEnabled = state.isSaveEnabled,
    onSelect = { 
      dispatcher.dispatch(SelectCountryUiEvent.CountrySelected(
            country = it,
        ))
    },
    onConfirm = { 
      dispatcher.dispatch(SelectCountryUiEvent.SaveButtonClicked)
    },
    onQueryChange = { 
      dispatcher.dispatch(SelectCountryUiEvent.SearchInputEntered(it))
    },
    contentPadding = padding,
    buttonText = stringResource(R.string.pa_new_auth_proceed_button),
  )
}
