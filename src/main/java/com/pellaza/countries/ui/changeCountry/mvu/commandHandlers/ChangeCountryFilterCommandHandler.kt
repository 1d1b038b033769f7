/*
 * Filters the country list for the search box, turning each FilterCountries command into one
 * CountriesFiltered event.
 */
package com.pellaza.countries.ui.changeCountry.mvu.commandHandlers

import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryCommand
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

/**
 * Names containing the search input, the earliest match first (as the sign-up country list).
 */
internal class ChangeCountryFilterCommandHandler @Inject constructor() :
    FilteringHandler<ChangeCountryCommand.FilterCountries, ChangeCountryCommand, ChangeCountryEvent>(ChangeCountryCommand.FilterCountries::class) {

    /**
     * A blank input returns the list unchanged. The input is not trimmed, and sortedBy is stable.
     * Example: "an" over [Ghana, Andorra, France] gives positions 2, 0, 2, so the result is
     * [Andorra, Ghana, France].
     */
    override suspend fun handleCommand(command: ChangeCountryCommand.FilterCountries): ChangeCountryEvent =
        ChangeCountryEvent.CountriesFiltered(
            if (command.searchInput.isBlank()) command.allCountries
            else command.allCountries
                .map { it.name.indexOf(command.searchInput, ignoreCase = true) to it }
                .filter { it.first != -1 }
                .sortedBy { it.first }
                .map { it.second }
        )
}
