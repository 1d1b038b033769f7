/*
 * User-triggered events that extend MoreEvent, so MoreUpdate handles them in the same when. Each
 * click maps to one effect, and ScreenShown changes nothing.
 */
package com.dorledor.more.ui.main.mvu

sealed interface MoreUiEvent: MoreEvent {
    object ScreenShown : MoreUiEvent

    object PhoneVerificationClick: MoreUiEvent

    object AccountSettingsClick : MoreUiEvent

    object PersonalSecurityClick : MoreUiEvent

    object ChatClick : MoreUiEvent

    object LegalDocumentsClick : MoreUiEvent

    class InAppContentWebViewLinkClick(val url: String) : MoreUiEvent
}
