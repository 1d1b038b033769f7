// createMarkedEnumSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.userData.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/**
 * Invoking this object builds a serializer for UserResponse.PlatformType that uses explicit wire
 * names, so the first constant is written and read as "android_app".
 */
internal object PlatformTypeSerializerProvider : () -> KSerializer<*> {
    override operator fun invoke(): KSerializer<*> {
        val values = UserResponse.PlatformType.values()
        // Names are paired with values() by position, so the array must follow the enum's
        // declaration order and match its constant count.
        val serialNames = arrayOf<String?>("android_app", "ios_app", "website")
        // The last array holds per-constant annotations, all absent here.
        return createMarkedEnumSerializer(
            "com.dorledor.userData.model.UserResponse.PlatformType",
            values,
            serialNames,
            arrayOf(null, null, null)
        )
    }
}
