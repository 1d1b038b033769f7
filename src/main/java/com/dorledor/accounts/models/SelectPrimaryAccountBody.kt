/*
 * Serializable request body holding one required accountId field, with no default.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.Serializable

@Serializable
data class SelectPrimaryAccountBody(
    val accountId: Long
)
