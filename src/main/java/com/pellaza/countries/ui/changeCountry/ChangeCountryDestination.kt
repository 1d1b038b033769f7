/*
 * Defines the navigation destination for the country change screen and wires it to its view
 * model's store. Content passes the destination itself to the view model under KEY_DESTINATION. It
 * then dispatches ScreenShown, collects store effects into the effect handler and renders one of
 * four bodies from the current state. In the New state, NewState maps list actions to UI events,
 * and the Error body retries by dispatching Init with the initial country. ChangeCountryToolbar
 * supplies the scaffold's top bar.
 */
package com.pellaza.countries.ui.changeCountry

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryState
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryUiEvent
import com.pellaza.countries.ui.selectCountry.SelectCountryComposable
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.style.FbsTheme
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Change of the user's country, starting from [initialCountryA3]; [analyticsContext] names the
 * screen it was opened from.
 */
@Parcelize
class ChangeCountryDestination(val initialCountryA3: String, val analyticsContext: String) : RegularDestination {

    @Composable
    override fun Content() {
        // The view model reads this destination back from its SavedStateHandle under the same
        // KEY_DESTINATION string, so the key must match in both files.
        val viewModel = hiltViewModel<ChangeCountryViewModel>(defaultArguments = bundleOf("KEY_DESTINATION" to this))
        // Wraps the store's dispatch so the composables below send events without holding the view
        // model.
        val dispatcher = IEventDispatcher<ChangeCountryEvent>(viewModel.store::dispatch)
        // Keyed on the view model, so this runs when it enters composition and restarts only if
        // the view model changes, not on every recomposition. collect suspends for as long as the
        // effect is active, so the dispatch must come before it.
        LaunchedEffect(viewModel) {
            dispatcher.dispatch(ChangeCountryUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
        // resumes from the latest state.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Scaffold(topBar = ChangeCountryToolbar, containerColor = FbsTheme.colors.background) { padding ->
            when (state) {
                is ChangeCountryState.New -> NewState(padding, state, analyticsContext, dispatcher)
                ChangeCountryState.Loading -> FbsFullScreenLoader()
                // Retry restarts loading by sending Init with this destination's initial country
                // code.
                ChangeCountryState.Error -> FbsErrorContent({ dispatcher.dispatch(ChangeCountryEvent.Init(initialCountryA3)) })
                // InProgress shows only a message, with no country list or button.
                ChangeCountryState.InProgress -> Text(
                    stringResource(R.string.fbs_2_0_profile_and_secutiry_screen_country_change_in_progress_toast),
                    Modifier.padding(padding),
                )
            }
        }
    }
}

/**
 * Accepts the general state type but check throws IllegalStateException unless it is New; Content
 * only calls it from the New branch. The button is disabled while isButtonLoading is true.
 */
@Composable
internal fun NewState(
    values: PaddingValues,
    state: ChangeCountryState,
    analyticsContext: String,
    dispatcher: IEventDispatcher<ChangeCountryEvent>,
) {
    check(state is ChangeCountryState.New)
    // Callbacks only dispatch UI events. The change button sends the analyticsContext argument.
    SelectCountryComposable(
        countries = state.filteredCountries,
        selectedCountry = state.selectedCountry,
        currentCountry = state.initialCountry,
        searchQuery = state.searchInput,
        buttonEnabled = !state.isButtonLoading,
        onSelect = { dispatcher.dispatch(ChangeCountryUiEvent.CountrySelected(it)) },
        onConfirm = { dispatcher.dispatch(ChangeCountryUiEvent.ChangeButtonClicked(analyticsContext)) },
        onQueryChange = { dispatcher.dispatch(ChangeCountryUiEvent.SearchInputEntered(it)) },
        contentPadding = values,
        buttonText = stringResource(R.string.fbs_2_0_country_list_screen_change_country_button),
    )
}

/**
 * Kept as a composable lambda so it can be passed directly as the Scaffold topBar.
 */
val ChangeCountryToolbar: @Composable () -> Unit = {
    FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_profile_and_security_screen_country_title))
}
