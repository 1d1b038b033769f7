/*
 * Serializable body carrying a single billingAddress for the address-change PATCH call.
 */
package com.pellaza.address.api.model.request

import com.dorledor.userData.model.UserResponse
import kotlinx.serialization.Serializable

@Serializable
data class ChangeAddressRequest(val billingAddress: UserResponse.BillingAddress)
