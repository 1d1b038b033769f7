/*
 * Serializable request with one registration flag; @Required makes decoding fail when the flag is
 * absent, despite its default.
 */
package com

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.userData.model.ReferralLinkFollowingRequest")
class ReferralLinkFollowingRequest(
    @Required val registration:Boolean=false
)
