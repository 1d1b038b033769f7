/*
 * Handles SaveCountry by writing the chosen country into the repository's selectedCountry holder,
 * then replies with CountrySaved, which the update function turns into navigation back.
 */
package com.pellaza.countries.ui.selectCountry.mvu.commandHandlers

import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand.SaveCountry
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent.CountrySaved
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

class SelectCountrySaveCommandHandler @Inject constructor(val repo: CountriesRepo) : FilteringHandler<SaveCountry, SelectCountryCommand, SelectCountryEvent>(
    SaveCountry::class
) {
    override suspend fun handleCommand(command: SaveCountry): SelectCountryEvent {
        // The write comes before the reply, so the repository already holds the new country when
        // navigation starts.
        repo.selectedCountry.value = command.country
        return CountrySaved
    }
}
