/*
 * Sole command of the rejection screen: load the rejection reason.
 */
package com.dorledor.verification.reject.mvu

sealed interface RejectVerificationCommand {
    object InitRejectVerification : RejectVerificationCommand
}
