/*
 * Serializable email and password pair; both keys are required when decoding.
 */
package com.pellaza.authData.token.models

import kotlinx.serialization.Serializable

@Serializable
data class CheckUserCredentialsRequestBody(
    val email: String,
    val password: String
)
