/*
 * Turns a SendRequest command into one card verification submission and reports the outcome as an
 * event. Each URI is converted to file data, the whole list is sent with the user id from the
 * token holder, and the repository result becomes RequestWasSent with a confirmation text or
 * RequestError with a message.
 */
package com.dorledor.cardVerification.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.cardVerification.main.mvu.CardVerificationCommand
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.data.cardVerification.models.CardVerifyRequest
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import javax.inject.Inject

/**
 * Handles only SendRequest, matching the class passed to FilteringHandler; texts come from
 * resourcesInteractor, so events carry display-ready strings.
 */
class CardVerificationCommandHandler @Inject constructor(
    private val repository: CardVerificationRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val documentToFileData: ConvertDocumentToFileData
) : FilteringHandler<CardVerificationCommand.SendRequest, CardVerificationCommand, CardVerificationEvent>(
    CardVerificationCommand.SendRequest::class
) {

    /**
     * The return inside map leaves handleCommand itself, so if any URI converts to null nothing is
     * submitted and the generic error is returned; on Fail the extracted message is used, and an
     * empty one falls back to the same generic text.
     */
    override suspend fun handleCommand(command: CardVerificationCommand.SendRequest): CardVerificationEvent = command.uris
        // Stops at the first document that cannot be converted
        .map { uri ->
            documentToFileData(uri)
                ?: return CardVerificationEvent.RequestError(resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
        }
        .let { existingFiles ->
            repository.api.submitCardVerification(
                userId = repository.tokenHolder.getUserId(),
                request = CardVerifyRequest(
                    card = command.cardToVerify,
                    files = existingFiles
                )
            )
        }.let { result ->
            when (result) {
                is Result.Success -> CardVerificationEvent.RequestWasSent(resourcesInteractor.getString(R.string.fbs_2_0_bank_card_check_toast))
                is Result.Fail -> CardVerificationEvent.RequestError(
                    extractMessage(result.cause).takeUnless(String::isEmpty) ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                )
            }
        }
}
