/*
 * Runs the country step of social sign-up as a Compose screen. `Content` creates a Hilt view model
 * and passes it the email and social name as default arguments. It routes the store's one-off
 * effects to the view model's handler and turns the store's state into a Compose state value. It
 * then hands both state and store to `CountrySocialRegContent`. That function draws a country
 * picker, an error with retry, or a loader, depending on the state, and sends user actions back as
 * events.
 */
package com.dorledor.auth.countrySocialReg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.ui.selectCountry.SelectCountryComposable
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegState
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegUiEvent
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent

/**
 * Country step of a social sign-up: the user picks a country, then the account is registered with
 * the social sign-in of [socialName] and [email].
 */
@Parcelize
class CountrySocialRegDestination(val socialName: String?, val email: String) : RegularDestination {

    @Composable
    override fun Content() {
        // The bundle keys must match the ones `CountrySocialRegViewModel` reads from its
        // `SavedStateHandle`. A null `socialName` still goes into the bundle, and the view model's
        // `checkNotNull` then throws when it is created.
        val viewModel = hiltViewModel<CountrySocialRegViewModel>(
            defaultArguments = bundleOf("key_auth2_email" to email, "key_auth2_social_name" to socialName)
        )
        // Effects go straight to `effectsHandler.handleEffect` as they arrive and are never kept
        // in the state, so the effects handler acts on them rather than this UI.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        // Each new store state recomposes this screen through the delegated `state` value.
        val state by viewModel.store.state.collectAsState()
        // `orEmpty()` only affects the value used to build the retry `Init` event. A screen that
        // got this far already had a non-null social name, because the view model refuses a null
        // one.
        CountrySocialRegContent(state, viewModel.store, email, socialName.orEmpty())
    }
}

/**
 * Draws only from its parameters, so any `IEventDispatcher` can drive it. The top bar and
 * background stay the same across all states.
 */
@Composable
fun CountrySocialRegContent(
    state: CountrySocialRegState,
    dispatcher: IEventDispatcher<CountySocialRegEvent>,
    email: String,
    socialName: String,
) {
    Scaffold(
        topBar = { FbsShevronBackToolbar(stringResource(R.string.pa_new_auth_registration_title)) },
        containerColor = FbsTheme.colors.background,
    ) { innerPadding ->
        when (state) {
            is CountrySocialRegState.Data -> {
                // Search text, filtered list and selection all come from `Data`, and each change
                // is sent back as an event rather than kept locally. The confirm button is
                // disabled while `isButtonLoading` is true, so a save in progress cannot be
                // started twice.
                SelectCountryComposable(
                    countries = state.filteredCountries,
                    selectedCountry = state.selectedCountry,
                    currentCountry = Country(),
                    searchQuery = state.searchInput,
                    buttonEnabled = !state.isButtonLoading,
                    onSelect = { dispatcher.dispatch(CountrySocialRegUiEvent.CountrySelected(it)) },
                    onConfirm = { dispatcher.dispatch(CountrySocialRegUiEvent.SaveButtonClicked) },
                    onQueryChange = { dispatcher.dispatch(CountrySocialRegUiEvent.SearchInputEntered(it)) },
                    contentPadding = innerPadding,
                    buttonText = stringResource(R.string.pa_new_auth_proceed_button),
                )
            }

            is CountrySocialRegState.Error -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // Retry dispatches the same `Init` event the view model sends when it is
                    // created, so a failed load runs again with the same email and social name.
                    FbsErrorItem(
                        modifier = Modifier.align(Alignment.Center),
                        onClick = {
                            dispatcher.dispatch(
                                CountySocialRegEvent.Init(
                                    email,
                                    socialName,
                                )
                            )
                        },
                    )
                }
            }

            is CountrySocialRegState.Loading -> {
                // `Loading` is the store's starting state, so this loader shows first until `Init`
                // produces data or an error.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    FbsLoader(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            else -> {}
        }
    }
}
