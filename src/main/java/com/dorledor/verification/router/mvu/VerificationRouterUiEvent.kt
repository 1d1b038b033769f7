package com.dorledor.verification.router.mvu

internal sealed interface VerificationRouterUiEvent : VerificationRouterEvent {
    /** Repeats the init with the router's flags. */
    class RetryClicked(val allowClose: Boolean, val showFull: Boolean, val skipChecks: Boolean) : VerificationRouterUiEvent
}
