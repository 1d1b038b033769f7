/*
 * Serializable partner attach status; missing JSON keys decode to false or an empty list through
 * the defaults.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.userData.model.PartnerStatusResponse")
public data class PartnerStatusResponse(
    public val isAttached: Boolean = false,
    public val canAttach: Boolean = false,
    public val restrictedAttachReason: List<String> = emptyList(),
)
