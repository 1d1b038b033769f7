/*
 * JSON body of the registration call, kept from code shrinking by @Keep. Only email is required.
 * kotlinx.serialization omits properties left at their defaults unless the Json instance sets
 * encodeDefaults, so unset fields may be absent from the request.
 */
package com.pellaza.registrationData.api.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RegistrationRequest(
    val email: String,
    val copyUserReferal: String? = null,
    val timezone: String? = null,
    val socialTypeId: String? = null,
    val socialProvider: String? = null,
    val socialToken: String? = null,
    val marketingOptIn: Boolean? = null,
    val confirmedEmail: Boolean? = null,
    val promoCode: String? = null,
    val isEmailFromSocial: Boolean = false,
    val registrationExtraData: RegistrationExtraData = RegistrationExtraData(),
    val firstName: String? = null,
    val lastName: String? = null,
    val password: String? = null,
) {
    /**
     * Attribution data sent with the registration; filled from the install attribution when it
     * reports any.
     */
    @Keep
    @Serializable
    class RegistrationExtraData
}
