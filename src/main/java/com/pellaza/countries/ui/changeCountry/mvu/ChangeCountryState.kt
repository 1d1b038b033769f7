/*
 * Screen states. Loading and Error hold no data. New holds the full list, its filtered view, the
 * search text, the initial and selected countries, and the button's loading flag.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface ChangeCountryState {
    data object Loading : ChangeCountryState
    data object Error : ChangeCountryState
    data object InProgress : ChangeCountryState
    data class New(
        val searchInput: String = "",
        val initialCountry: Country = Country(),
        val selectedCountry: Country = Country(),
        val countries: List<Country> = emptyList(),
        val filteredCountries: List<Country> = emptyList(),
        val isButtonLoading: Boolean = false
    ) : ChangeCountryState
}
