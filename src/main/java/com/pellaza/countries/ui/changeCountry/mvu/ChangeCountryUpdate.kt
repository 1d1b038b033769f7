/*
 * Pure reducer for the change-country screen: each event yields the next state plus an optional
 * command and effects. Init moves to Loading and asks for data. DataLoaded adopts the loaded state
 * and, when that state is New, requests filtering with its stored search input; the result comes
 * back as CountriesFiltered. Most handlers require the New state and throw otherwise, while
 * BackClicked and ScreenShown work in any state.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

internal class ChangeCountryUpdate @Inject constructor() : Update<ChangeCountryState, ChangeCountryEvent,
        ChangeCountryCommand, ChangeCountryEffect> {

    /**
     * Worked flow: typing "ge" stores "ge" as searchInput and sends FilterCountries over the full
     * list, and filteredCountries changes only when CountriesFiltered arrives. Selecting a country
     * and clicking the button then sends ChangeCountry for selectedCountry and marks the button as
     * loading.
     */
    override fun update(state: ChangeCountryState, event: ChangeCountryEvent): Next<ChangeCountryState,
            ChangeCountryCommand, ChangeCountryEffect> = when (event) {
        is ChangeCountryEvent.Init -> Next(
            state = ChangeCountryState.Loading,
            command = ChangeCountryCommand.LoadData(event.initialCountryCode)
        )

        is ChangeCountryEvent.LoadingFailed -> Next(state = ChangeCountryState.Error)

        is ChangeCountryEvent.DataLoaded -> Next(
            state = event.state,
            command = when (event.state) {
                is ChangeCountryState.New ->
                    ChangeCountryCommand.FilterCountries(event.state.countries, event.state.searchInput)

                else -> null
            }
        )

        is ChangeCountryUiEvent.SearchInputEntered -> {
            // check throws IllegalStateException if this input arrives while the state is Loading,
            // Error or InProgress, so the screen must send it only in New.
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(searchInput = event.searchInput),
                command = ChangeCountryCommand.FilterCountries(state.countries, event.searchInput)
            )
        }

        is ChangeCountryEvent.CountriesFiltered -> {
            check(state is ChangeCountryState.New)
            Next(state = state.copy(filteredCountries = event.countries))
        }

        is ChangeCountryUiEvent.ChangeButtonClicked -> {
            // isButtonLoading stays true until CountryChanged, CountryChangeFailed or
            // ShouldAddDocuments arrives, and each of those sets it back to false.
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(isButtonLoading = true),
                command = ChangeCountryCommand.ChangeCountry(state.selectedCountry, event.analyticsContext)
            )
        }

        is ChangeCountryEvent.CountryChangeFailed -> {
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(isButtonLoading = false),
                effect = ChangeCountryEffect.ShowToast(event.errorMessage)
            )
        }

        is ChangeCountryEvent.CountryChanged -> {
            // Navigation comes before the toast, which shows the message.
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(isButtonLoading = false),
                effects = listOf(
                    ChangeCountryEffect.NavigateToPreviousScreen,
                    ChangeCountryEffect.ShowToast(event.message)
                )
            )
        }

        is ChangeCountryEvent.ShouldAddDocuments -> {
            // Passes the selectedCountry held at this moment rather than the one sent with the
            // command, so a selection made while the button was loading replaces it.
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(isButtonLoading = false),
                effect = ChangeCountryEffect.NavigateToAddingDocument(state.selectedCountry, event.analyticsContext)
            )
        }

        is ChangeCountryUiEvent.BackClicked -> Next(
            state = state,
            effect = ChangeCountryEffect.NavigateToPreviousScreen
        )

        is ChangeCountryUiEvent.CountrySelected -> {
            // A selection replaces only selectedCountry; initialCountry, the search text and the
            // filtered list stay unchanged.
            check(state is ChangeCountryState.New)
            Next(
                state = state.copy(selectedCountry = event.country)
            )
        }

        is ChangeCountryUiEvent.ScreenShown -> Next(state)
    }
}
