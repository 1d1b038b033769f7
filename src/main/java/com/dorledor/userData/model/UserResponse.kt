/*
 * Describes the user with a default on every field, so a response missing keys still decodes;
 * phone is the only nullable field. Nested types cover the confirmation method, billing address
 * and the Extras a request can return. Extras has three forms, plus EmptyExtras, which implements
 * it from outside the interface to stand for no extras.
 */
package com.dorledor.userData.model

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

/**
 * The signed-in user as v5/users/{userId} returns it; front events update it in place
 * (UserRepo.updateUser).
 */
@Serializable
data class UserResponse(
    val id: Long = 0L,
    val email: String = "",
    val emailVerified: Boolean = false,
    val isUnconfirmedEmail: Boolean = false,
    val name: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val birthday: String = "",
    val birthDate: DateRfc = DateRfc(),
    val gender: String = "",
    val country: String = "",
    val countryCode: String = "",
    val phone: String? = null,
    val phoneCode: String = "",
    val isPhoneVerified: Boolean = false,
    val isVerified: Boolean = false,
    val isVerificationComplete: Boolean = false,
    val isActive: Boolean = true,
    val isPartner: Boolean = false,
    val userType: String = "",
    val registrationDate: DateRfc = DateRfc(),
    val expressVerificationRequired: Boolean = false,
    val confirmationMethod: ConfirmationMethod = ConfirmationMethod.EMAIL,
    val confirmationChannel: String = "",
    val agreement: Boolean = false,
    val billingAddress: BillingAddress = BillingAddress(),
) {
    /**
     * Serializable so it decodes from the response; a missing key gives EMAIL.
     */
    @Serializable
    enum class ConfirmationMethod { EMAIL, SMS }

    enum class PlatformType { ANDROID_APP, IOS_APP, WEBSITE }

    /**
     * All fields default to empty strings, so a missing billingAddress decodes as
     * BillingAddress().
     */
    @Serializable
    data class BillingAddress(
        val country: String = "",
        val region: String = "",
        val city: String = "",
        val address: String = "",
        val zipCode: String = "",
    )

    /**
     * What the server adds to a request's answer: a link to follow, an error or a warning.
     */
    sealed interface Extras {
        /**
         * The three forms match ExtrasResponse's but have no defaults; Error holds Media rather
         * than MediaResponse.
         */
        data class Link(val href: String, val message: String, val parameters: Map<String, String>) : Extras
        data class Error(val message: String, val errorMessage: String, val media: Media?, val parameters: Map<String, String>) : Extras
        data class Warning(val message: String, val parameters: Map<String, String>) : Extras
    }

    /**
     * Declared in UserResponse but implementing Extras, so it is referred to as
     * UserResponse.EmptyExtras.
     */
    data object EmptyExtras : Extras
}
