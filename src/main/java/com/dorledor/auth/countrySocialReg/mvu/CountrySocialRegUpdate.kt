/*
 * Pure reducer that maps the current state and an event to the next state plus optional command
 * and effects. The flow runs Init to LoadCountries, then CountriesLoaded to Data with an initial
 * empty-query filter. Search and selection edit Data, and Save starts social auth. The auth result
 * drives registration, whose outcome ends in pin setup, an error toast or email correction. Every
 * event after loading requires Data.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegState.Data
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegState.Error
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegState.Loading
import javax.inject.Inject

class CountrySocialRegUpdate @Inject constructor() : Update<CountrySocialRegState, CountySocialRegEvent, CountrySocialRegCommand, CountrySocialRegEffect> {
    override fun update(
        state: CountrySocialRegState,
        event: CountySocialRegEvent
    ): Next<CountrySocialRegState, CountrySocialRegCommand, CountrySocialRegEffect> {

        // The when covers every subtype of the sealed event interface, UI events included, so a
        // new event fails compilation until handled here.
        return when (event) {
            is CountySocialRegEvent.Init -> {
                Next(
                    state = Loading,
                    command = CountrySocialRegCommand.LoadCountries(event.email, event.socialName)
                )
            }

            is CountySocialRegEvent.CountriesLoaded -> {
                // Filtering with query "" fills filteredCountries through a CountriesFiltered
                // round trip instead of copying the list directly.
                Next(
                    state = Data(
                        email = event.email,
                        socialName = event.socialName,
                        countries = event.countries
                    ),
                    command = CountrySocialRegCommand.FilterCountries(event.countries, query = "")
                )
            }

            is CountySocialRegEvent.CountriesFailed -> {
                // Error drops email and socialName, so nothing shown here can retry without a new
                // Init.
                Next(state = Error)
            }

            is CountrySocialRegUiEvent.SearchInputEntered -> {
                // check throws IllegalStateException if the state is not Data, for example a
                // keystroke during Loading.
                check(state is Data)
                // Typing "ge" stores searchInput "ge" at once and sends the full list with query
                // "ge"; the matches return later as CountriesFiltered.
                Next(
                    state = state.copy(searchInput = event.searchInput),
                    command = CountrySocialRegCommand.FilterCountries(
                        countries = state.countries,
                        query = event.searchInput
                    )
                )
            }

            is CountySocialRegEvent.CountriesFiltered -> {
                // A filter result arriving before Data exists would throw here.
                check(state is Data)
                Next(
                    state = state.copy(filteredCountries = event.filteredCountries)
                )
            }

            is CountrySocialRegUiEvent.CountrySelected -> {
                check(state is Data)
                Next(
                    state = state.copy(selectedCountry = event.country)
                )
            }

            is CountrySocialRegUiEvent.SaveButtonClicked -> {
                // The state is unchanged; the button spinner starts only once
                // StartSocialRegistration arrives.
                check(state is Data)
                Next(
                    state = state,
                    command = CountrySocialRegCommand.StartSocialAuth(socialName = state.socialName)
                )
            }

            is CountySocialRegEvent.StartSocialRegistration -> {
                // Registration uses the stored email and selectedCountry, which may still be the
                // default blank Country() if none was chosen.
                check(state is Data)
                Next(
                    state = state.copy(isButtonLoading = true),
                    command = CountrySocialRegCommand.SocialRegister(
                        email = state.email,
                        country = state.selectedCountry,
                        authData = event.authData
                    )
                )
            }

            is CountySocialRegEvent.SuccessSocialRegistration -> {
                // Clearing the spinner before navigating keeps the state consistent even though
                // pin setup replaces this screen.
                check(state is Data)
                Next(
                    state = state.copy(isButtonLoading = false),
                    effect = CountrySocialRegEffect.NavigateToPinSetup
                )
            }

            is CountySocialRegEvent.FailSocialRegistration -> {
                check(state is Data)
                // The message may be null; it goes to the toaster unchanged.
                Next(
                    state = state.copy(isButtonLoading = false),
                    effects = listOf(CountrySocialRegEffect.ShowError(event.message))
                )
            }

            is CountySocialRegEvent.EmailIsNullOrEmpty -> {
                // Passes socialName and the selected country code so the email correction screen
                // can continue the same registration.
                check(state is Data)
                Next(
                    state = state.copy(isButtonLoading = false),
                    effects = listOf(
                        CountrySocialRegEffect.NavigateToEmailChange(
                            socialName = state.socialName,
                            countryCode = state.selectedCountry.code
                        )
                    )
                )
            }
        }
    }
}
