/*
 * Deserializable certificate record whose wire key "server" fills serverId and "passwordInvestor"
 * fills investorPassword, the latter optional in input.
 */
package com.dorledor.userData.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserCertificateResponse(
    val id: Long,
    val userId: Long,
    val login: Long,
    @SerialName("server")
    val serverId: Long,
    val password: String,
    @SerialName("passwordInvestor")
    val investorPassword: String = "",
)
