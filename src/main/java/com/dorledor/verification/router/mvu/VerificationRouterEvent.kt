/*
 * Inputs to the router's update. Init starts the profile check with its three flags, InitError
 * reports a failed check, and the Open and Close events carry the route that the check chose.
 */
package com.dorledor.verification.router.mvu

internal sealed interface VerificationRouterEvent {

    class Init(
        val allowClose: Boolean,
        val showFull: Boolean,
        val skipChecks: Boolean
    ) : VerificationRouterEvent

    object InitError : VerificationRouterEvent
    object OpenIntro : VerificationRouterEvent
    object OpenReject : VerificationRouterEvent
    object OpenFull : VerificationRouterEvent
    object OpenConfirmEmail : VerificationRouterEvent
    class OpenCard(val cardId: String) : VerificationRouterEvent
    object Close : VerificationRouterEvent

}
