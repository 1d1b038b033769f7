/*
 * User-input events, a subtype of PartnerAttachmentEvent so one update handles them.
 */
package com.dorledor.accountSettings.attachPartner.mvu

sealed interface PartnerAttachmentUiEvent : PartnerAttachmentEvent {
    data class InputUpdated(val input: String) : PartnerAttachmentUiEvent
    data object AttachClicked : PartnerAttachmentUiEvent
}
