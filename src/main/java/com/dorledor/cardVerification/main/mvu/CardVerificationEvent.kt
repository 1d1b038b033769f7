/*
 * Events fed to the card verification update: Init, plus results and failures from finding the
 * card and sending the request.
 */
package com.dorledor.cardVerification.main.mvu

sealed interface CardVerificationEvent {
    class Init(val cardToVerify: String?) : CardVerificationEvent

    class FoundCardToVerify(val cardToVerify: String) : CardVerificationEvent

    class RequestError(val error: String) : CardVerificationEvent

    class RequestWasSent(val requestId: String) : CardVerificationEvent

    object NoCardToVerify : CardVerificationEvent

    object InitError : CardVerificationEvent
}
