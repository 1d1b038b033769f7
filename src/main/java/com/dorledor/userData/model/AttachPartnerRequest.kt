/*
 * Body for PartnerApi.attachPartner, binding an account login to a partner's user id.
 */
package com.dorledor.userData.model

import kotlinx.serialization.Serializable

@Serializable
data class AttachPartnerRequest(val partnerUserId: Long, val accountLogin: Long)
