/*
 * Handles only the VerifyUser command of the advanced verification flow. It converts each picked
 * document to file data and posts them, together with the user's birth date, under the token
 * holder's user id. It then answers with a success or failure event that carries the text to show.
 * The success path reloads the verification profile before the event is returned.
 */
package com.dorledor.verification.full.advanced.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.FileData
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationCommand
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEvent
import com.dorledor.verification.user.model.IdentityVerificationRequest
import com.dorledor.verification.user.repo.VerificationRepo
import javax.inject.Inject

/**
 * Sends the picked documents with the user's birth date for a manual identity check, then
 * refreshes the verification profile.
 */
class VerifyUserCommandHandler @Inject constructor(
    private val repo: VerificationRepo,
    private val userRepo: UserRepo,
    private val convertDocumentToFileData: ConvertDocumentToFileData,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<AdvancedVerificationCommand.VerifyUser, AdvancedVerificationCommand, AdvancedVerificationEvent>(
    AdvancedVerificationCommand.VerifyUser::class
) {
    override suspend fun handleCommand(command: AdvancedVerificationCommand.VerifyUser): AdvancedVerificationEvent {
        // Fetched up front so that every failure path, including document conversion, shares the
        // same fallback text.
        val somethingWentWrong = resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
        val files = mutableListOf<FileData>()
        // The first document that fails to convert aborts the whole request, and nothing is sent
        // for any document.
        for (uri in command.verificationDocs) files += convertDocumentToFileData(uri) ?: return AdvancedVerificationEvent.VerifyUserFail(somethingWentWrong)
        // Reads the current user snapshot; the birth date is sent in the format that getDateString
        // produces.
        val request = IdentityVerificationRequest(birthDate = userRepo.user.value.birthDate.getDateString(), files = files)
        // On failure, the server's message is shown if it has one, and an empty message falls back
        // to the general text.
        return when (val result = repo.verificationApi.requestIdentityVerification(repo.tokenHolder.getUserId(), request)) {
            is Result.Success -> {
                // Runs before the success event is returned; its own outcome does not change that
                // event.
                repo.fetchVerificationProfile()
                AdvancedVerificationEvent.VerifyUserSuccess(resourcesInteractor.getString(R.string.fbs_2_0_full_verification_requested_toast))
            }
            is Result.Fail -> AdvancedVerificationEvent.VerifyUserFail(extractMessage(result.cause).ifEmpty { somethingWentWrong })
        }
    }
}
