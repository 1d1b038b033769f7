/*
 * Serializable body for the birth-date PATCH, whose birthDate may be null.
 */
package com.dorledor.verification.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateBirthDateRequest(
    /**
     * дата рождения заявителя
     */
    val birthDate: String?
)
