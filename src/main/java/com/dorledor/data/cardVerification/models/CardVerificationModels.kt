package com.dorledor.data.cardVerification.models

import com.pellaza.coreNetwork.FileData
import kotlinx.serialization.Serializable

/**
 * The bank card that awaits verification (a masked number), or null when there is none.
 */
@Serializable
data class CardVerificationStatusResponse(
    val card: String? = null
)

/**
 * Body of POST v1/users/{userId}/card-verification: the card and the photos of it.
 */
@Serializable
data class CardVerifyRequest(
    val card: String?,
    val files: List<FileData>
)
