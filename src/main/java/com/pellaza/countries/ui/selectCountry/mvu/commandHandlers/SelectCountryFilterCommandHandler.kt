/*
 * Handles FilterCountries by keeping only the countries whose name contains the query, ignoring
 * case, and replies with CountriesFiltered for the update function.
 */
package com.pellaza.countries.ui.selectCountry.mvu.commandHandlers

import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryCommand.FilterCountries
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent.CountriesFiltered
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

class SelectCountryFilterCommandHandler @Inject constructor() : FilteringHandler<SelectCountryCommand.FilterCountries, SelectCountryCommand, SelectCountryEvent>(
    FilterCountries::class
) {
    override suspend fun handleCommand(command: SelectCountryCommand.FilterCountries): SelectCountryEvent {
        val query = command.query
        val countries = command.countries
        // A blank query keeps the full list in its given order. Otherwise matches are ordered by
        // where the query starts in the name: for "an", Andorra (index 0) comes before France
        // (index 2). Ties keep the input order because the sort is stable.
        val filtered = if (query.isBlank()) countries
        else countries.asSequence()
            .map { Pair(it.name.indexOf(query, ignoreCase = true), it) }
            .filter { it.first != -1 }
            .sortedBy { it.first }
            .map { it.second }
            .toList()
        return CountriesFiltered(filtered)
    }
}
