/*
 * Commands the select-country update hands to its handlers: load the list, filter it by query, or
 * save the choice.
 */
package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface SelectCountryCommand {
    class LoadCountries(val selectedCountry: Country) : SelectCountryCommand
    class FilterCountries(val countries: List<Country>, val query: String) : SelectCountryCommand
    class SaveCountry(val country: Country) : SelectCountryCommand
}
