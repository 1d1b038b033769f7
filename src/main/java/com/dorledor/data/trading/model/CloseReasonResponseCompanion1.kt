@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.data.trading.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumSerializer

// Creates the enum serializer for CloseReasonResponse.
internal val closeReasonResponseSerializerFactory: () -> KSerializer<CloseReasonResponse> = {
    EnumSerializer("com.dorledor.data.trading.model.CloseReasonResponse", CloseReasonResponse.values())
}
