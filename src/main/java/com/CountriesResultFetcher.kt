/*
 * Loads countries from the handler's repository, passing false and the config's query value.
 */
package com

internal class CountriesResultFetcher(val handler: ChangeCountryLoadCommandHandler) {
    suspend operator fun invoke(): Result<CountriesList> =
        handler.countriesRepository.loadCountries(false, queryOf(handler.config).value)
}
