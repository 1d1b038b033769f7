/*
 * Turns a LoadData command into one ChangeCountry event by reading the current user id, then
 * fetching the country list and that user's country update status from CountriesRepo. Both results
 * must succeed, and the status then decides whether the event carries a New state or InProgress. A
 * missing user or a failed request gives LoadingFailed.
 */
package com.pellaza.countries.ui.changeCountry.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.data.api.models.CountryUpdateStatusResponse
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryCommand
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryState
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Receives only LoadData commands, selected through the class passed to FilteringHandler.
 */
internal class ChangeCountryLoadCommandHandler @Inject constructor(
    private val countriesRepo: CountriesRepo,
    private val tokenHolder: ITokenHolder
) : FilteringHandler<ChangeCountryCommand.LoadData, ChangeCountryCommand, ChangeCountryEvent>(ChangeCountryCommand.LoadData::class) {
    override suspend fun handleCommand(command: ChangeCountryCommand.LoadData): ChangeCountryEvent {

        return coroutineScope {
            // Without a token or user id, no request is made and loading fails at once.
            val userId = tokenHolder.token?.userId ?: return@coroutineScope ChangeCountryEvent.LoadingFailed
            // The status request is only started once the countries have been loaded
            val countriesResult = async { countriesRepo.getCountries() }.await()
            val status = async { countriesRepo.getCountryUpdateStatus(userId) }.await()
            // If either request fails, only LoadingFailed is sent and no partial data goes out.
            if (countriesResult is Result.Success && status is Result.Success) {
                ChangeCountryEvent.DataLoaded(
                    if (status.value.status != CountryUpdateStatusResponse.CountryStatus.NEW) {
                        val countries = countriesResult.value.items
                        val initialCountry =
                            countries.firstOrNull { it.code == command.initialCountryA3 } ?: Country(
                                null,
                                command.initialCountryA3,
                                null,
                                command.initialCountryA3
                            )
                        // The same country fills both country slots, and the list is sorted by
                        // name.
                        ChangeCountryState.New(
                            "",
                            initialCountry,
                            initialCountry,
                            countries.sortedBy { it.name })
                    } else {
                        ChangeCountryState.InProgress
                    }
                )
            } else {
                ChangeCountryEvent.LoadingFailed
            }
        }
    }
}
