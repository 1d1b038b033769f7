/*
 * Pure reducer for the rejection screen. Init and Retry both go to Loading and issue
 * InitRejectVerification, and that command's handler answers with InitSuccess or InitError, which
 * become Data or Error. TryAgainClicked keeps the state and only emits navigation to full
 * verification.
 */
package com.dorledor.verification.reject.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class RejectVerificationUpdate @Inject constructor() : Update<RejectVerificationState, RejectVerificationEvent, RejectVerificationCommand, RejectVerificationEffect> {

    override fun update(
        state: RejectVerificationState,
        event: RejectVerificationEvent
    ): Next<RejectVerificationState, RejectVerificationCommand, RejectVerificationEffect> = when (event) {
        is RejectVerificationEvent.Init -> {
            Next(RejectVerificationState.Loading, RejectVerificationCommand.InitRejectVerification)
        }
        is RejectVerificationUiEvent.Retry -> {
            Next(RejectVerificationState.Loading, RejectVerificationCommand.InitRejectVerification)
        }
        is RejectVerificationEvent.InitError -> {
            Next(RejectVerificationState.Error)
        }
        is RejectVerificationEvent.InitSuccess -> {
            // The reason passes through unchanged into Data.
            Next(RejectVerificationState.Data(event.reason))
        }
        is RejectVerificationUiEvent.TryAgainClicked -> {
            // The state stays as it is; each click emits NavigateToFull once more.
            Next(state, effect = RejectVerificationEffect.NavigateToFull)
        }
        is RejectVerificationUiEvent.ScreenShown -> {
            // ScreenShown changes nothing and starts no work.
            Next(state)
        }
    }
}
