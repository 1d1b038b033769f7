/*
 * Events fed to the update. Init starts loading, and the rest carry command results back: the
 * loaded state, the filtered list, a failed load, or the outcome of a country change.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface ChangeCountryEvent {
    class Init(val initialCountryCode: String) : ChangeCountryEvent
    class DataLoaded(val state: ChangeCountryState) : ChangeCountryEvent
    class CountriesFiltered(val countries: List<Country>) : ChangeCountryEvent
    class CountryChanged(val message: String) : ChangeCountryEvent
    class CountryChangeFailed(val errorMessage: String) : ChangeCountryEvent
    class ShouldAddDocuments(val analyticsContext: String) : ChangeCountryEvent
    object LoadingFailed : ChangeCountryEvent
}
