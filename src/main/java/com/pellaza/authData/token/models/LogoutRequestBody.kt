/*
 * Serializable logout payload of a type, user ID and refresh token.
 */
package com.pellaza.authData.token.models

import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequestBody(
    val type: String,
    val userID: Long,
    val refreshToken: String

)
