/*
 * Body for the PATCH that changes the user's confirmation method.
 */
package com.dorledor.userData.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeConfirmationMethodRequest(val confirmationMethod: String)
