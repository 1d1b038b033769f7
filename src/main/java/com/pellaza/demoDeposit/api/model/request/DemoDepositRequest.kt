/*
 * Request body for a demo deposit, holding the amount as a whole number.
 */
package com.pellaza.demoDeposit.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class DemoDepositRequest(
    val amount: Long
)
