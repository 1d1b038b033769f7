/*
 * Exposes a Compose state holding the outcome of the country selection flow.
 */
package com.pellaza.countries.ui.selectCountry

import androidx.compose.runtime.MutableState

interface ResultFromSelectCountry {
    val resultState: MutableState<DesignatedCountryFlow.Result>
}
