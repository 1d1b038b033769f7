/*
 * Decides where the verification flow opens. It takes the verification profile from the repo's
 * held value if one is loaded, or fetches it, and then tests the statuses in a fixed order where
 * the first match wins. The result is a route event or InitError for the update to act on. The
 * skipChecks, showFull and allowClose flags change those tests, and only the accepted-ID path can
 * make a second request, for the card verification status.
 */
package com.dorledor.verification.router.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.log.FbsLog
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.router.mvu.VerificationRouterCommand
import com.dorledor.verification.router.mvu.VerificationRouterEvent
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.user.repo.VerificationRepo

import javax.inject.Inject

internal class InitVerificationRouterCommandHandler @Inject constructor(
    private val verificationRepo: VerificationRepo,
    private val userRepo: UserRepo,
    private val cardVerificationRepo: CardVerificationRepo
) : FilteringHandler<
        VerificationRouterCommand.InitVerificationRouter,
        VerificationRouterCommand,
        VerificationRouterEvent>
    (VerificationRouterCommand.InitVerificationRouter::class) {

    override suspend fun handleCommand(command: VerificationRouterCommand.InitVerificationRouter): VerificationRouterEvent {
        // Use the profile already held by the repo when its flag is set, otherwise fetch it
        val profile = (if (verificationRepo.isProfileLoaded.value)
            Result.Success(verificationRepo.profileState.value)
        else verificationRepo.fetchVerificationProfile()).successValueOrNull()

        return when {
            // A failed fetch gives null here, which becomes InitError.
            profile == null -> VerificationRouterEvent.InitError

            // Tested before the reject case, so a NONE basic status with a rejected ID opens the
            // intro unless skipChecks is set. A banned ID skips the intro and falls through to the
            // later tests.
            profile.basicStatus == VerificationProfileResponse.BasicStatus.NONE
                    && profile.idStatus != VerificationProfileResponse.IdStatus.BANNED
                    && !command.skipChecks -> VerificationRouterEvent.OpenIntro

            (arrayOf(
                VerificationProfileResponse.BasicStatus.TRIAL,
                VerificationProfileResponse.BasicStatus.EXPIRED,
            ).contains(profile.basicStatus) || command.skipChecks)
                    && profile.idStatus == VerificationProfileResponse.IdStatus.REJECTED -> VerificationRouterEvent.OpenReject

            // Reached only when the two tests above fail. It needs both statuses ACCEPTED and the
            // user's email not yet verified.
            profile.basicStatus == VerificationProfileResponse.BasicStatus.ACCEPTED
                    && profile.idStatus == VerificationProfileResponse.IdStatus.ACCEPTED
                    && !userRepo.user.value.emailVerified
                    && !command.skipChecks -> VerificationRouterEvent.OpenConfirmEmail

            // Example: the ID is ACCEPTED, the email is verified, showFull is false, allowClose is
            // true and skipChecks is false. That leads to the card status request; with allowClose
            // false, the event is Close instead.
            profile.idStatus == VerificationProfileResponse.IdStatus.ACCEPTED
                    && !command.showFull -> {
                if (command.allowClose && !command.skipChecks) {
                    val cardResult = cardVerificationRepo.getCardVerificationStatus()
                    val cardResponse = cardResult.successValueOrNull()
                    val card = cardResponse?.card

                    when {
                        // A failed card request gives InitError, just as a failed profile fetch
                        // does.
                        cardResponse == null -> VerificationRouterEvent.InitError

                        // A non-empty card id opens card verification for that card. A null or
                        // empty id falls to the logged InitError below.
                        !card.isNullOrEmpty() -> VerificationRouterEvent.OpenCard(cardId = card)

                        else -> {
                            FbsLog.d { "Why we are here?! $profile" }
                            VerificationRouterEvent.InitError
                        }
                    }
                } else VerificationRouterEvent.Close
            }

            else -> VerificationRouterEvent.OpenFull
        }
    }
}
