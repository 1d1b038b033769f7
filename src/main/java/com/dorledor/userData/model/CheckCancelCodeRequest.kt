/*
 * Body for checkCancelCode, sending a code together with its hash.
 */
package com.dorledor.userData.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckCancelCodeRequest(val code: String, val hash: String)
