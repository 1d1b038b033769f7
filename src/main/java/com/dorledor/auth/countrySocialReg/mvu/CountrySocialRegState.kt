/*
 * Screen state: a loading placeholder, a failure, or the loaded data that every later event reads
 * and copies.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface CountrySocialRegState {
    data object Loading : CountrySocialRegState
    /**
     * Defaults cover fields not yet known; selectedCountry stays a blank Country() until the user
     * picks one.
     */
    data class Data(
        val email: String? = null,
        val socialName: String = "",
        val searchInput: String = "",
        val selectedCountry: Country = Country(),
        val countries: List<Country> = emptyList(),
        val filteredCountries: List<Country> = emptyList(),
        val isButtonLoading: Boolean = false
    ) : CountrySocialRegState

    data object Error : CountrySocialRegState
}
