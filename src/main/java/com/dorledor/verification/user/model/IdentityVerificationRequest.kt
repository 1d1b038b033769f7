package com.dorledor.verification.user.model

import com.pellaza.coreNetwork.FileData
import kotlinx.serialization.Serializable

/**
 * Body of requestIdentityVerification; birthDate is a plain string and is not validated here.
 */
@Serializable
data class IdentityVerificationRequest(
    /**
     * Дата рождения пользователя
     */
    val birthDate: String,
    val files: List<FileData>,
    /**
     * По умолчанию NONE; при значении по умолчанию поле может не передаваться
     */
    val docType: VerificationDocType = VerificationDocType.NONE,
)
