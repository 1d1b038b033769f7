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

@Composable
fun NewState(
    values: PaddingValues,
    state: ChangeCountryState,
    initialCountry: String,
    dispatcher: IEventDispatcher<ChangeCountryEvent>,
) {
    // Throws IllegalStateException unless the state is New, so callers must render this only for
    // New.
    check(state is ChangeCountryState.New)
    // Callbacks only dispatch UI events. The change button sends the initialCountry argument, not
    // state.initialCountry.
    SelectCountryComposable(
        countries = state.filteredCountries,
        selectedCountry = state.selectedCountry,
        initialCountry = state.initialCountry,
        countryFilterString = state.searchInput,
        isButtonLoading = state.isButtonLoading,
        onCountrySelected = { dispatcher.dispatch(ChangeCountryUiEvent.CountrySelected(it)) },
        onChange = { dispatcher.dispatch(ChangeCountryUiEvent.ChangeButtonClicked(initialCountry)) },
        onFiltered = { dispatcher.dispatch(ChangeCountryUiEvent.SearchInputEntered(it)) },
        paddingValues = values,
        changeCountryButton = stringResource(R.string.fbs_2_0_country_list_screen_change_country_button),
    )
}

/**
 * Kept as a composable lambda value so it can be handed over wherever a toolbar composable is
 * expected.
 */
val ChangeCountryToolbar: @Composable () -> Unit = {
    FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_profile_and_security_screen_country_title))
}
