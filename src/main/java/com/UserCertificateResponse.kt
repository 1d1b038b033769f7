/*
 * A serializable certificate record. serverId and investorPassword use the wire names server and
 * passwordInvestor, and investorPassword has a default when the field is absent.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.accounts.models.UserCertificateResponse")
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
