package com.dorledor.verification.express.mvu

internal sealed interface ExpressVerificationState {
    data object Loading : ExpressVerificationState

    /**
     * The form: [birthDate] is the shown text of [birthDateMillis]; [isStepsHidden] drops the
     * "step 1 of 2" line when express verification is not a required step.
     */
    data class NameAndBirthDate(
        val name: String,
        val nameError: String?,
        val birthDate: String,
        val birthDateMillis: Long?,
        val birthDateError: String?,
        val buttonStatus: ButtonStatus,
        val isStepsHidden: Boolean,
    ) : ExpressVerificationState

    enum class ButtonStatus { Enabled, Disabled, Loading }
}
