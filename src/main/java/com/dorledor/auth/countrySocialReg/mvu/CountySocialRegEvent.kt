/*
 * Events the command side reports back to the update step: load and filter results, the social
 * auth outcome, and the registration outcome. UI events extend this interface as well.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.countries.data.api.models.Country
import com.pellaza.socials.models.SocialAuthResult

sealed interface CountySocialRegEvent {
    class Init(val email: String?, val socialName: String) : CountySocialRegEvent

    class CountriesLoaded(
        val email: String?,
        val socialName: String,
        val countries: List<Country>
    ) : CountySocialRegEvent

    class CountriesFailed : CountySocialRegEvent

    class CountriesFiltered(val filteredCountries: List<Country>) : CountySocialRegEvent

    /**
     * Carries the social auth data that SocialRegister sends along with email and country.
     */
    class StartSocialRegistration(val authData: SocialAuthResult.SocialAuthData) : CountySocialRegEvent

    object SuccessSocialRegistration : CountySocialRegEvent

    class FailSocialRegistration(val message: String?) : CountySocialRegEvent

    /**
     * Ends registration with a redirect to email correction instead of an error.
     */
    object EmailIsNullOrEmpty : CountySocialRegEvent

}
