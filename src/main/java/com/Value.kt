/*
 * A serializable value with three nullable fields, tagged with protobuf numbers 2 to 4. All three
 * fields default to null.
 */
package com

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
@SerialName("com.pellaza.utils.serialization.Value")
data class Value(
    @ProtoNumber(2) val number: Double? = null,
    @ProtoNumber(3) val string: String? = null,
    @ProtoNumber(4) val bool: Boolean? = null,
)
