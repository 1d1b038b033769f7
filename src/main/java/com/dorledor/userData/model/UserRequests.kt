/*
 * Request and response bodies for phone codes, email confirmation, name changes, account deletion,
 * referral links and partner status, using kotlinx.serialization. Every response field has a
 * default, so a missing key decodes to an empty string, zero, false or an empty list. Request
 * fields have no defaults and must all be set.
 */
package com.dorledor.userData.model

import kotlinx.serialization.Serializable

/** How a phone code is delivered. */
enum class VerificationType { SMS, CALL }

/**
 * type is a plain Int, not VerificationType.
 */
@Serializable
data class RequestCodeRequest(val phone: String, val type: Int, val userId: Long)

@Serializable
data class RequestCodeResponse(val phone: String = "", val requestId: String = "")

/**
 * Carries the code together with the phone, user and transactionId it is checked against.
 */
@Serializable
data class CheckCodeRequest(val type: Int, val userId: Long, val code: String, val phone: String, val transactionId: String)

@Serializable
data class ConfirmEmailRequest(val oldEmail: String, val newEmail: String)

@Serializable
data class ConfirmEmailByHashRequest(val hash: String)

/**
 * Has no fields, so it encodes as an empty JSON object.
 */
@Serializable
class RemovePhoneNumberRequest

@Serializable
data class UpdateUserNameRequest(val name: String)

@Serializable
class DeleteUserResponse(val message: String = "", val description: String = "")

/**
 * backoffice is the only field and must be set.
 */
@Serializable
data class ReferralLinkFollowingRequest(val backoffice: Boolean)

/**
 * A missing partnerReferrals key decodes to an empty list, and each referral defaults to account 0
 * with count 0.
 */
@Serializable
data class PartnersResponse(val partnerReferrals: List<PartnerReferral> = emptyList()) {
    @Serializable
    data class PartnerReferral(val accountId: Long = 0L, val count: Long = 0L)
}

@Serializable
data class PartnerStatusResponse(val isPartner: Boolean = false, val isAllowed: Boolean = false)
