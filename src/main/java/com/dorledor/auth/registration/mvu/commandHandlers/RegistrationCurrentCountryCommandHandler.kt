/*
 * Looks up the country for the current service domain's location and reports it as a
 * CurrentCountry event. Any lookup failure becomes InitError instead.
 */
package com.dorledor.auth.registration.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.registration.mvu.RegistrationCommand
import com.dorledor.auth.registration.mvu.RegistrationEvent
import javax.inject.Inject

internal class RegistrationCurrentCountryCommandHandler @Inject constructor(
    private val countriesRepo: CountriesRepo,
    private val serviceRepo: ServiceRepo,
) : FilteringHandler<RegistrationCommand.GetCurrentCountry, RegistrationCommand, RegistrationEvent>(
    RegistrationCommand.GetCurrentCountry::class
) {
    override suspend fun handleCommand(command: RegistrationCommand.GetCurrentCountry): RegistrationEvent {
        return fetchCurrentCountry()
    }

    /**
     * Public, so it can be called outside the command flow; it reads the domain value at call
     * time, so a changed domain gives a different country.
     */
    suspend fun fetchCurrentCountry(): RegistrationEvent {

        val type = serviceRepo.domain.value.location

        return when (val result = countriesRepo.getCountryByLocation(type)) {
            is Result.Success -> RegistrationEvent.CurrentCountry(result.value)
            is Result.Fail -> RegistrationEvent.InitError
        }
    }
}
