package com.dorledor.verification.router.mvu

internal sealed interface VerificationRouterCommand {
    /** The three flags of Init, unchanged: the handler picks the screen from them and the profile. */
    class InitVerificationRouter(val allowClose: Boolean, val showFull: Boolean, val skipChecks: Boolean) : VerificationRouterCommand
}
