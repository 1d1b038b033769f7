/*
 * Maps serialized weekday names, written capitalized such as "Monday", to enum constants for a
 * three-day swap setting.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class Swap3Day {
    UNKNOWN,
    @SerialName("Monday")
    MONDAY,
    @SerialName("Tuesday")
    TUESDAY,
    @SerialName("Wednesday")
    WEDNESDAY,
    @SerialName("Thursday")
    THURSDAY,
    @SerialName("Friday")
    FRIDAY,
    @SerialName("Saturday")
    SATURDAY,
    @SerialName("Sunday")
    SUNDAY
}
