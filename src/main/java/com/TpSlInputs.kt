/*
 * Serializable loading flag plus tp and sl label settings, encoded under a fixed serial name
 * instead of this class's own name.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorledor.data.trading.model.TpSlInputs")
data class TpSlInputs(
    val isLoading: Boolean = true,
    val tp: LabelSettings = LabelSettings(),
    val sl: LabelSettings = LabelSettings()
)
