// createMarkedEnumSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.userData.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/**
 * Builds a VerificationType serializer that writes and reads its two constants as "sms" and
 * "call".
 */
internal object VerificationTypeSerializerProvider : () -> KSerializer<*> {
    override operator fun invoke(): KSerializer<*> {
        val values = VerificationType.values()
        // The pairing is positional, so reordering the enum constants would swap which constant
        // travels as "sms" and which as "call".
        val serialNames = arrayOf<String?>("sms", "call")
        return createMarkedEnumSerializer(
            "com.dorledor.userData.model.VerificationType",
            values,
            serialNames,
            arrayOf(null, null)
        )
    }
}
