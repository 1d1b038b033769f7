/*
 * Serializable request carrying one token, stored under a fixed serial name.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.userData.model.ConfirmEmailByHashRequest")
data class ConfirmEmailByHashRequest(
    val token: String,
)
