/*
 * User-driven screen events. Because they extend ExpressVerificationEvent, the same store and
 * update take them alongside result events. The birth date arrives as a nullable millisecond
 * value.
 */
package com.dorledor.verification.express.mvu

internal sealed interface ExpressVerificationUiEvent : ExpressVerificationEvent {
    object ScreenShown : ExpressVerificationUiEvent
    object OnStopVerificationClicked : ExpressVerificationUiEvent
    object SaveNameAndBirthDateClicked : ExpressVerificationUiEvent
    class BirthDateValueChanged(val birthDate: Long?) : ExpressVerificationUiEvent
    class NameValueChanged(val name: String): ExpressVerificationUiEvent
}
