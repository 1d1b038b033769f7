/*
 * Defines the results of the verify-user command, each carrying a message that the update shows as
 * a toast.
 */
package com.dorledor.verification.full.advanced.mvu

sealed interface AdvancedVerificationEvent {

    class VerifyUserSuccess(
        val message: String
    ) : AdvancedVerificationEvent

    class VerifyUserFail(
        val message: String
    ) : AdvancedVerificationEvent
}
