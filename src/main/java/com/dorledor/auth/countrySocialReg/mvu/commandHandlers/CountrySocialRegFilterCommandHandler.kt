/*
 * Narrows the country list carried by a FilterCountries command to the entries whose name contains
 * the query, and reports the result as a CountriesFiltered event.
 */
package com.dorledor.auth.countrySocialReg.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import javax.inject.Inject

class CountrySocialRegFilterCommandHandler @Inject constructor() :
    FilteringHandler<CountrySocialRegCommand.FilterCountries, CountrySocialRegCommand, CountySocialRegEvent>(
        CountrySocialRegCommand.FilterCountries::class
    ) {

    override suspend fun handleCommand(command: CountrySocialRegCommand.FilterCountries): CountySocialRegEvent {
        // Matching ignores case. Example: for the query "an", "Andorra" (match at 0) comes before
        // "Japan" (match at 3), and ties keep their input order because sortedBy is stable.
        val filteredList = command.countries.run {
            val query = command.query
            // An empty or whitespace-only query returns the list unchanged.
            if (query.isNotBlank()) {
                // keep countries whose name contains the query, earliest match first
                map { it to it.name.indexOf(query, ignoreCase = true) }
                    .filter { (_, index) -> index != -1 }
                    .sortedBy { it.second }
                    .map { it.first }
                    .toList()
            } else this
        }

        return CountySocialRegEvent.CountriesFiltered(filteredList)
    }
}
