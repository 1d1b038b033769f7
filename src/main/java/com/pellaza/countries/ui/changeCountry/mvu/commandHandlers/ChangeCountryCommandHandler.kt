/*
 * Handles only ChangeCountry commands and turns each into a single event. The contract decides
 * first whether the change needs documents. If it does not, the repo API is called with the user
 * id from the token holder, and the contract learns of the change only on success. A failure
 * becomes an event carrying a message for the user.
 */
package com.pellaza.countries.ui.changeCountry.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.countries.data.api.models.ChangeCountryRequest
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryCommand
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryContract
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import javax.inject.Inject

/**
 * Asks for the country change. Accounts with money or more than one account are reviewed by
 * hand, so the user is sent to attach documents instead; otherwise the request goes out without
 * files and the user is fetched anew.
 */
internal class ChangeCountryCommandHandler @Inject constructor(
    private val countriesRepo: CountriesRepo,
    private val tokenHolder: ITokenHolder,
    private val contract: ChangeCountryContract,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<ChangeCountryCommand.ChangeCountry, ChangeCountryCommand, ChangeCountryEvent>(ChangeCountryCommand.ChangeCountry::class) {

    /**
     * This check runs before any network call. When it holds, no request is sent and the analytics
     * context goes on to the documents flow.
     */
    override suspend fun handleCommand(command: ChangeCountryCommand.ChangeCountry): ChangeCountryEvent {
        if (contract.isRequestBeingProcessedManually()) return ChangeCountryEvent.ShouldAddDocuments(command.analyticsContext)
        // The body carries only Country.code, the two-letter code. A Fail whose cause yields an
        // empty message falls back to the generic error string.
        return when (val result = countriesRepo.api.createCountryChangeRequest(tokenHolder.getUserId(), ChangeCountryRequest(country = command.country.code))) {
            is Result.Success -> {
                // Runs only after the server accepts the request, and before the toast event is
                // returned.
                contract.changeCountry()
                ChangeCountryEvent.CountryChanged(resourcesInteractor.getString(R.string.fbs_2_0_profile_and_security_screen_country_changed_toast))
            }
            is Result.Fail -> ChangeCountryEvent.CountryChangeFailed(
                extractMessage(result.cause).ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
            )
        }
    }
}
