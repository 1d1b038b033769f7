/*
 * User actions; they extend the screen's event type, so the update step handles them in the same
 * exhaustive when.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.countries.data.api.models.Country

sealed interface CountrySocialRegUiEvent : CountySocialRegEvent {
    object SaveButtonClicked : CountrySocialRegUiEvent
    class SearchInputEntered(val searchInput: String) : CountrySocialRegUiEvent
    class CountrySelected(val country: Country) : CountrySocialRegUiEvent
}
