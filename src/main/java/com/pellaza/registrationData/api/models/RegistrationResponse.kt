/*
 * Registration reply body; both fields fall back to defaults when absent from JSON.
 */
package com.pellaza.registrationData.api.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RegistrationResponse(
    val email: String? = null,
    val password: String = "",
)
