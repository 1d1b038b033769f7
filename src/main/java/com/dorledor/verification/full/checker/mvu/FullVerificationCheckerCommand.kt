/*
 * The single command the update issues, on Init and on RetryClicked alike.
 */
package com.dorledor.verification.full.checker.mvu

sealed interface FullVerificationCheckerCommand {
    data object InitFullVerificationChecker : FullVerificationCheckerCommand
}
