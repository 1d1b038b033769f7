package com.dorledor.data.markets.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A folder's id; in JSON it is the plain string. "favorites" is the folder that
 * ModifyInstrumentInFavoriteRequest names.
 */
@Parcelize
@Serializable
@JvmInline
value class InstrumentFolderId(val value: String) : Parcelable {
    companion object {
        val FAVORITES = InstrumentFolderId("favorites")
        val DEFAULT = InstrumentFolderId("default")
        fun empty() = InstrumentFolderId("")
    }
}

/** Callers wrap values that are already ids; the id stays as it is. */
fun InstrumentFolderId(id: InstrumentFolderId): InstrumentFolderId = id
