/*
 * User clicks, typed as IntroVerificationEvent so the same update handles them alongside the load
 * events.
 */
package com.dorledor.verification.intro.mvu

sealed interface IntroVerificationUiEvent: IntroVerificationEvent {
    object ExpressVerificationClicked: IntroVerificationUiEvent
    object FullVerificationClicked: IntroVerificationUiEvent
    object OnStopVerificationClicked: IntroVerificationUiEvent
}
