/*
 * Handles LoadCountries by fetching the countries from the repository and turning the Result into
 * an event for the update function. On success the items are sorted by name and paired with the
 * selectedCountry carried by the command, so the update function can build its Data state. On
 * failure the cause is reduced to a message by extractMessage.
 */
package com.pellaza.countries.ui.selectCountry.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand.LoadCountries
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent.CountriesFailed
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent.CountriesLoaded
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

/**
 * The command class given to the base constructor is the command type this handler takes.
 */
class SelectCountryLoadCommandHandler @Inject constructor(val repo: CountriesRepo) : FilteringHandler<LoadCountries, SelectCountryCommand, SelectCountryEvent>(
    LoadCountries::class
) {
    override suspend fun handleCommand(command: LoadCountries): SelectCountryEvent =
        when (val result = repo.getCountries()) {
            is Result.Success -> CountriesLoaded(
                command.selectedCountry,
                result.value.items.sortedBy { it.name })
            is Result.Fail -> CountriesFailed(extractMessage(result.cause))
        }

}
