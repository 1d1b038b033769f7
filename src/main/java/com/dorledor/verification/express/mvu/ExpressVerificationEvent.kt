/*
 * Events the update consumes: Init, the loaded state, and the results of save and verification
 * work, carrying texts for a toast or field errors. UI events extend this interface.
 */
package com.dorledor.verification.express.mvu

internal sealed interface ExpressVerificationEvent {
    object Init : ExpressVerificationEvent
    class GotState(val state: ExpressVerificationState) : ExpressVerificationEvent
    class ExpressVerificationCompleted(val message: String) : ExpressVerificationEvent
    object SaveNameAndBirthDataSuccess : ExpressVerificationEvent
    class SaveNameAndBirthDateFail(val errorTitle: String, val errorMessage: String) : ExpressVerificationEvent

    object ExpressVerificationDenied : ExpressVerificationEvent
}
