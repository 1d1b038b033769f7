package com.dorledor.data.instruments.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * An instrument's symbol (e.g. EURUSD); in JSON it is the plain string.
 */
@Parcelize
@Serializable
@JvmInline
value class InstrumentSymbol(val value: String) : Parcelable {
    override fun toString(): String = value
}

/** Callers wrap values that are already symbols; the symbol stays as it is. */
fun InstrumentSymbol(symbol: InstrumentSymbol): InstrumentSymbol = symbol
