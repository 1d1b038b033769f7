// EnumSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.userData.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumSerializer

/**
 * Invoking this object builds a serializer for UserResponse.ConfirmationMethod from the internal
 * EnumSerializer; no custom names are given, so each constant is encoded under its Kotlin name.
 */
internal object ConfirmationMethodSerializerProvider : () -> KSerializer<*> {
    override operator fun invoke(): KSerializer<*> {
        val values = UserResponse.ConfirmationMethod.values()
        // The string is the descriptor's serial name for the whole enum, not text written for any
        // single value.
        return EnumSerializer("com.dorledor.userData.model.UserResponse.ConfirmationMethod", values)
    }
}
