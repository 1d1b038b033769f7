/*
 * Commands the update step issues for work outside pure state changes: loading and filtering
 * countries, starting social sign-in, and registering with the chosen country.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.countries.data.api.models.Country
import com.pellaza.socials.models.SocialAuthResult

interface CountrySocialRegCommand {
    data class LoadCountries(val email: String?, val socialName: String) : CountrySocialRegCommand
    class FilterCountries(val countries: List<Country>, val query: String) : CountrySocialRegCommand
    class StartSocialAuth(val socialName: String) : CountrySocialRegCommand
    class SocialRegister(
        val email: String?,
        val country: Country,
        val authData: SocialAuthResult.SocialAuthData
    ) : CountrySocialRegCommand
}
