/*
 * Fetches countries from CountriesRepo for a LoadCountries command and turns the outcome into an
 * event. On Success, CountriesLoaded passes the command's email and socialName through, together
 * with the countries sorted by name. On Fail, the handler emits CountriesFailed, which carries no
 * message.
 */
package com.dorledor.auth.countrySocialReg.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import javax.inject.Inject

class CountrySocialRegLoadCommandHandler @Inject constructor(private val countriesRepo: CountriesRepo) :
    FilteringHandler<CountrySocialRegCommand.LoadCountries, CountrySocialRegCommand, CountySocialRegEvent>(
        CountrySocialRegCommand.LoadCountries::class
    ) {

    override suspend fun handleCommand(command: CountrySocialRegCommand.LoadCountries): CountySocialRegEvent {
        // Nothing is retried here, so one failed fetch ends in a failure event.
        return when (val result = countriesRepo.getCountries()) {
            is Result.Fail -> {
                result.cause.extractMessage()
                CountySocialRegEvent.CountriesFailed()
            }
            is Result.Success -> CountySocialRegEvent.CountriesLoaded(
                command.email,
                command.socialName,
                result.value.items.sortedBy { it.name }
            )
        }
    }
}
