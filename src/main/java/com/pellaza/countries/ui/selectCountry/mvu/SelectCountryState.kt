/*
 * Screen state of country selection: a Loading or Error object, or Data holding the list, the
 * search query, and the initial and current choice.
 */
package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface SelectCountryState {
    data object Loading : SelectCountryState
    data object Error : SelectCountryState

    /**
     * [countries] is the full list; [filteredCountries] the rows that match [query].
     */
    data class Data(
        val initialCountry: Country,
        val selectedCountry: Country,
        val countries: List<Country>,
        val filteredCountries: List<Country> = emptyList(),
        val query: String = "",
        val isSaveEnabled: Boolean = true,
    ) : SelectCountryState
}
