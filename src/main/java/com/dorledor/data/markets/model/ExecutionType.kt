/*
 * Lists the execution kinds and maps each to a lowercase JSON string through
 * kotlinx.serialization, while @Keep preserves the names under shrinking.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *
 * Values: UNKNOWN,REQUEST,INSTANT,MARKET,EXCHANGE
 */
@Keep
@Serializable
enum class ExecutionType {
    /**
     * UNKNOWN has no SerialName, so it is encoded under its own name, UNKNOWN.
     */
    UNKNOWN,
    @SerialName(value = "request") REQUEST,
    @SerialName(value = "instant") INSTANT,
    @SerialName(value = "market") MARKET,
    @SerialName(value = "exchange") EXCHANGE;
}
