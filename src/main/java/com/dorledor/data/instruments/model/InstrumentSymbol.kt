package com.dorledor.data.instruments.model

import kotlinx.serialization.Serializable

/**
 * An instrument's symbol (e.g. EURUSD); in JSON it is the plain string.
 */
@Serializable
@JvmInline
value class InstrumentSymbol(val value: String) {
    override fun toString(): String = value
}
