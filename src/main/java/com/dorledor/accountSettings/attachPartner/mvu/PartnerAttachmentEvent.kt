/*
 * Events fed to the update: a successful attach, carrying a default toast message resource, or a
 * failure with an optional message.
 */
package com.dorledor.accountSettings.attachPartner.mvu

import androidx.annotation.StringRes
import com.pellaza.pa.id.R

sealed interface PartnerAttachmentEvent {
    data class PartnerAttached(
        @StringRes
        val messageId: Int = R.string.fbs_2_0_account_settings_toast_attached_to_partner
    ) : PartnerAttachmentEvent
    data class AttachPartnerError(val message: String? = null) : PartnerAttachmentEvent
}
