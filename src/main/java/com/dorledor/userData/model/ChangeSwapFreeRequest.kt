/*
 * Body for changeSwapFree, which sends its flag as an integer.
 */
package com.dorledor.userData.model

import kotlinx.serialization.Serializable

@Serializable
class ChangeSwapFreeRequest(val isEnabled: Int)
