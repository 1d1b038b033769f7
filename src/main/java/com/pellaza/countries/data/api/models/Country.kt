package com.pellaza.countries.data.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One entry of v5/countries: [code] is the two-letter ISO code, [codeA3] the three-letter one.
 */
@Parcelize
@Serializable
data class Country(
    val id: Int? = null,
    val code: String = "",
    val codeA3: String? = null,
    val name: String = "",
    val nativeName: String? = null,
) : Parcelable
