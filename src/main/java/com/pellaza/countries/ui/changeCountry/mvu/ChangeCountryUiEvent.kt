/*
 * User actions from the screen. Only ScreenShown implements ChangeCountryUiEvent; the others
 * implement ChangeCountryEvent directly, and every one of them goes through the same update.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface ChangeCountryUiEvent : ChangeCountryEvent {
    object ScreenShown : ChangeCountryUiEvent
    class SearchInputEntered(val searchInput: String) : ChangeCountryEvent
    class CountrySelected(val country: Country) : ChangeCountryEvent
    class ChangeButtonClicked(val analyticsContext: String) : ChangeCountryEvent
    object BackClicked : ChangeCountryEvent
}
