/*
 * One-shot UI effects: close the screen, or show a string-resource toast.
 */
package com.dorledor.accountSettings.attachPartner.mvu

import androidx.annotation.StringRes

sealed interface PartnerAttachmentEffect {
    data object Close : PartnerAttachmentEffect
    data class ShowToast(@StringRes val messageId: Int) : PartnerAttachmentEffect
}
