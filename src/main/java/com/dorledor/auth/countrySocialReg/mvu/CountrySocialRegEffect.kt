/*
 * One-time actions the update step emits: an error message, or navigation back, to email
 * correction or to pin setup.
 */
package com.dorledor.auth.countrySocialReg.mvu

sealed interface CountrySocialRegEffect {
    class ShowError(val message: String?) : CountrySocialRegEffect
    data object NavigateToPreviousScreen : CountrySocialRegEffect
    class NavigateToEmailChange(val socialName: String, val countryCode: String) : CountrySocialRegEffect
    data object NavigateToPinSetup : CountrySocialRegEffect
}
