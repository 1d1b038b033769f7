/*
 * List serializer for VerificationDocType, built by NonNullListSerializer from the per-item
 * serializer.
 */
package com.dorledor.verification.user.model

import com.pellaza.archBase.network.NonNullListSerializer

internal object VerificationDocTypeListSerializer : NonNullListSerializer<VerificationDocType>(VerificationDocTypeSerializer)
