/*
 * Command asking the effect side to attach the given partner id.
 */
package com.dorledor.accountSettings.attachPartner.mvu

sealed interface PartnerAttachmentCommand {
    data class AttachPartner(val partnerId: String) : PartnerAttachmentCommand
}
