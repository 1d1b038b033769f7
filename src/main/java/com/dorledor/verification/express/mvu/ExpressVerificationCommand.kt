/*
 * Commands the update emits for side work: loading the initial state, and saving or pre-saving the
 * entered name with an optional birth date.
 */
package com.dorledor.verification.express.mvu

import com.pellaza.coreNetwork.serialization.DateRfc

internal sealed interface ExpressVerificationCommand {
    object InitState : ExpressVerificationCommand
    class SaveNameAndBirthDate(
        val name: String,
        val birthDate: DateRfc?
    ) : ExpressVerificationCommand

    class PreSaveNameAndBirthDate(
        val name: String,
        val birthDate: DateRfc?
    ) : ExpressVerificationCommand
}
