/*
 * Describes the work the update asks for outside itself: filtering a country list by search text,
 * loading data for an initial country code, and changing to a chosen country.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface ChangeCountryCommand {
    data class FilterCountries(val allCountries: List<Country>, val searchInput: String) : ChangeCountryCommand
    data class LoadData(val initialCountryA3: String) : ChangeCountryCommand
    data class ChangeCountry(val country: Country, val analyticsContext: String) : ChangeCountryCommand
}
