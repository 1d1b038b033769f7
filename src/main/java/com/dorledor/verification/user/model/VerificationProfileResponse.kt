package com.dorledor.verification.user.model

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * v1/verification-profile/{userId}: the basic (express) level and the ID check of one user;
 * [expirationDate] ends a basic TRIAL.
 */
@Serializable
data class VerificationProfileResponse(
    val userId: Long = 0L,
    val basicStatus: BasicStatus = BasicStatus.NONE,
    val idStatus: IdStatus = IdStatus.NONE,
    val expirationDate: DateRfc? = null,
) {
    @Serializable
    enum class BasicStatus {
        @SerialName("LEVEL_BASIC_STATUS_NONE") NONE,
        @SerialName("LEVEL_BASIC_STATUS_TRIAL") TRIAL,
        @SerialName("LEVEL_BASIC_STATUS_EXPIRED") EXPIRED,
        @SerialName("LEVEL_BASIC_STATUS_ACCEPTED") ACCEPTED,
    }

    @Serializable
    enum class IdStatus {
        @SerialName("ID_VERIFICATION_STATUS_NONE") NONE,
        @SerialName("ID_VERIFICATION_STATUS_STARTED") STARTED,
        @SerialName("ID_VERIFICATION_STATUS_PENDING") PENDING,
        @SerialName("ID_VERIFICATION_STATUS_REJECTED") REJECTED,
        @SerialName("ID_VERIFICATION_STATUS_BANNED") BANNED,
        @SerialName("ID_VERIFICATION_STATUS_ACCEPTED") ACCEPTED,
    }
}

/**
 * v3/users/{userId}/verify/status: where the ID check stands, and the reason of a rejection.
 */
@Serializable
data class VerificationStatusResponse(
    val identityStatus: IdentityStatus? = null,
    val reason: String = "",
) {
    @Serializable
    enum class IdentityStatus { NONE, WAITING_FOR_DOCS, WAITING_FOR_SELFIE, WAITING_DOCO_REVIEW, VERIFIED, LEVEL_REJECT }
}

/** The kind of document sent with a manual verification request. */
@Serializable
enum class VerificationDocType { NONE }
