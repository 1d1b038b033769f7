/*
 * Events for the select-country update: results of loading, filtering and saving, plus the start
 * event that carries the current choice.
 */
package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface SelectCountryEvent {
    class Init(val selectedCountry: Country) : SelectCountryEvent
    class CountriesLoaded(val selectedCountry: Country, val countries: List<Country>) : SelectCountryEvent
    class CountriesFailed(val message: String) : SelectCountryEvent
    class CountriesFiltered(val countries: List<Country>) : SelectCountryEvent
    data object CountrySaved : SelectCountryEvent
}

/**
 * Separates user actions on the screen from command results while keeping both SelectCountryEvent,
 * so one update function receives them all.
 */
sealed interface SelectCountryUiEvent : SelectCountryEvent {
    data object BackClicked : SelectCountryUiEvent
    class CountrySelected(val country: Country) : SelectCountryUiEvent
    data object SaveButtonClicked : SelectCountryUiEvent
    class SearchInputEntered(val query: String) : SelectCountryUiEvent
}
