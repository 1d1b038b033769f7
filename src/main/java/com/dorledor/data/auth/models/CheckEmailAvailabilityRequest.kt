package com.dorledor.data.auth.models

import kotlinx.serialization.Serializable

/**
 * Body of POST v1/users/check-email-availability.
 */
@Serializable
data class CheckEmailAvailabilityRequest(
    val email: String
)
