/*
 * Navigation requests that the verification router emits once it has chosen a route; the effect
 * handler carries out each one.
 */
package com.dorledor.verification.router.mvu

internal sealed interface VerificationRouterEffect {

    object NavigateToIntro : VerificationRouterEffect
    object NavigateToReject : VerificationRouterEffect
    object NavigateToFull : VerificationRouterEffect
    object NavigateToConfirmEmail : VerificationRouterEffect
    class NavigateToCard(val cardId: String) : VerificationRouterEffect
    object NavigateBack : VerificationRouterEffect
}
