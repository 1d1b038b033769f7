/*
 * Commands the update emits; Init asks a handler to load the verification status.
 */
package com.dorledor.verification.intro.mvu

sealed interface IntroVerificationCommand {
    object Init: IntroVerificationCommand
}
