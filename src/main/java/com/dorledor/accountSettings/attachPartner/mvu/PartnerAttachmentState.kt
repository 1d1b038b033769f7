/*
 * Screen state: the entered partner id, a loading flag and the last error.
 */
package com.dorledor.accountSettings.attachPartner.mvu

import androidx.compose.runtime.Immutable

@Immutable
data class PartnerAttachmentState(
    val partnerId: String? = null,
    val loading: Boolean = false,
    val error: String? = null,
)
