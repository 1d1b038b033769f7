/*
 * Handles only SendRequest commands and turns each one into a single result event. It first needs
 * a stored token, then converts every uri to FileData. It then posts a ChangeCountryRequest with
 * the files and country code under the token's user id. Success maps to RequestWasSent and failure
 * maps to RequestError with a message. A missing token or any failed conversion returns the
 * general error before any request is made.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.FileData
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.countries.data.api.models.ChangeCountryRequest
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsCommand
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsCommand.SendRequest
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEvent
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import javax.inject.Inject

class AddingDocumentsRequestCommandHandler @Inject constructor(
    private val countriesRepo: CountriesRepo,
    private val tokenHolder: ITokenHolder,
    private val resourcesInteractor: IResourcesInteractor,
    private val convertDocumentToFileData: ConvertDocumentToFileData
) : FilteringHandler<SendRequest, AddingDocumentsCommand, AddingDocumentsEvent>(
    SendRequest::class
) {

    /**
     * The returned event is fed back into AddingDocumentsUpdate, which resets the button status.
     */
    override suspend fun handleCommand(command: SendRequest): AddingDocumentsEvent {
        // With no token, nothing is converted or sent.
        val token = tokenHolder.token
            ?: return AddingDocumentsEvent.RequestError(
                resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            )
        // Files are kept in the same order as command.uris.
        val files = mutableListOf<FileData>()

        // forEach is inline, so a return inside it exits handleCommand itself. One unconvertible
        // uri therefore drops the whole send. With an empty uri list the loop does nothing and the
        // request goes out with no files.
        command.uris.forEach {
            val file = convertDocumentToFileData(it)
                ?: return AddingDocumentsEvent.RequestError(
                    resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                )
            files.add(file)
        }

        // The request uses the user id from the token read at the start.
        return when (
            val result = countriesRepo.api.createCountryChangeRequest(
                userId = token.userId,
                data = ChangeCountryRequest(files, command.countryCode)
            )
        ) {
            is Result.Success -> AddingDocumentsEvent.RequestWasSent
            is Result.Fail -> {
                // An empty message extracted from the failure cause falls back to the general
                // error string.
                val message = extractMessage(result.cause).takeIf { it.isNotEmpty() } ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                AddingDocumentsEvent.RequestError(message)
            }
        }
    }
}
