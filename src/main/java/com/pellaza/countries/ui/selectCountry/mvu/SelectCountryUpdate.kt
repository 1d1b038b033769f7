/*
 * Maps each event and the current state to a new state plus an optional command for the handlers
 * and optional navigation effects. Init moves to Loading and asks for the countries. The loaded
 * list becomes Data and at once triggers filtering, whose reply fills filteredCountries. All
 * events other than Init, CountriesFailed, CountriesLoaded and BackClicked require Data and throw
 * IllegalStateException otherwise.
 */
package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class SelectCountryUpdate @Inject constructor() : Update<SelectCountryState, SelectCountryEvent, SelectCountryCommand, SelectCountryEffect> {
    override fun update(state: SelectCountryState, event: SelectCountryEvent): Next<SelectCountryState, SelectCountryCommand, SelectCountryEffect> = when (event) {
        is SelectCountryEvent.Init -> Next(
            SelectCountryState.Loading,
            SelectCountryCommand.LoadCountries(event.selectedCountry)
        )
        is SelectCountryEvent.CountriesFailed -> Next(SelectCountryState.Error)
        is SelectCountryEvent.CountriesLoaded -> {
            // Both initialCountry and selectedCountry start as the country that Init passed
            // through LoadCountries.
            val data = SelectCountryState.Data(
                initialCountry = event.selectedCountry,
                selectedCountry = event.selectedCountry,
                countries = event.countries
            )
            // The filtered list is filled by the filter command with the current query
            Next(
                data,
                SelectCountryCommand.FilterCountries(event.countries, data.query)
            )
        }
        is SelectCountryEvent.CountriesFiltered -> {
            // A filter reply is only requested from Data, so any other state here breaks the flow
            // and fails the check.
            check(state is SelectCountryState.Data)
            Next(state.copy(filteredCountries = event.countries))
        }
        // Navigation with the result happens only once the save handler replies, not on the click
        // itself.
        SelectCountryEvent.CountrySaved -> {
            check(state is SelectCountryState.Data)
            Next(
                state,
                effects = listOf(SelectCountryEffect.NavigateBackWithResult(state.selectedCountry))
            )
        }
        SelectCountryUiEvent.BackClicked -> Next(
            state,
            effects = listOf(SelectCountryEffect.NavigateToPreviousScreen)
        )
        is SelectCountryUiEvent.CountrySelected -> {
            check(state is SelectCountryState.Data)
            Next(state.copy(selectedCountry = event.country))
        }
        SelectCountryUiEvent.SaveButtonClicked -> {
            check(state is SelectCountryState.Data)
            Next(
                state,
                SelectCountryCommand.SaveCountry(state.selectedCountry)
            )
        }
        is SelectCountryUiEvent.SearchInputEntered -> {
            // Filtering always runs over the full countries list, not the previous filtered one,
            // so widening a query brings earlier matches back.
            check(state is SelectCountryState.Data)
            Next(
                state.copy(query = event.query),
                SelectCountryCommand.FilterCountries(state.countries, event.query)
            )
        }
    }
}
