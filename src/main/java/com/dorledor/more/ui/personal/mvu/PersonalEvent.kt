/*
 * Inputs to PersonalUpdate: the initial load, results of commands and pushed user data changes;
 * screen interactions extend this type in PersonalUiEvent.
 */
package com.dorledor.more.ui.personal.mvu

sealed interface PersonalEvent {
    object Init : PersonalEvent
    class GetPersonalDataSuccess(val data: PersonalState.PersonalData) : PersonalEvent
    object GetPersonalDataFail : PersonalEvent
    class ConfirmationMethodChanged(val method: PersonalState.ConfirmationMethod) : PersonalEvent
    /**
     * Holds the values that replace the loaded data's country, address, phone, verification flags
     * and confirmation method; biometry state is not part of it.
     */
    class UpdateUserData(
        val country: String,
        val address: String,
        val phone: String?,
        val phoneVerificationRequired: Boolean,
        val phoneVerified: Boolean,
        val confirmationMethod: PersonalState.ConfirmationMethod?,
    ) : PersonalEvent
    object BiometryDisabled : PersonalEvent
    object BiometryEnabled : PersonalEvent
    object ConfirmationMethodChangeFailed : PersonalEvent
}
