/*
 * Wraps the generated VerificationDocType serializer in SafeSerializer for the list serializer.
 */
package com.dorledor.verification.user.model

import com.pellaza.archBase.network.SafeSerializer

internal object VerificationDocTypeSerializer : SafeSerializer<VerificationDocType>(
    VerificationDocType.serializer()
)
