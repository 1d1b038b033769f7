/*
 * Request body carrying one required leverage value, serialized as a single leverage field.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.Serializable

@Serializable
class LeverageChangeRequest(
    val leverage: Long
)
