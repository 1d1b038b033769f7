package com.dorledor.verification.user.model

import kotlinx.serialization.Serializable

/**
 * Body of updateBirthDate; birthDate is nullable here.
 */
@Serializable
internal data class UpdateBirthDateRequest(
    /**
     * дата рождения заявителя
     */
    val birthDate: String?
)
