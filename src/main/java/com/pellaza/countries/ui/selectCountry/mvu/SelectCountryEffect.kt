package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface SelectCountryEffect {
    /** The choice is already in CountriesRepo.selectedCountry, where the previous screen reads it. */
    class NavigateBackWithResult(val country: Country) : SelectCountryEffect
    data object NavigateToPreviousScreen : SelectCountryEffect
}
