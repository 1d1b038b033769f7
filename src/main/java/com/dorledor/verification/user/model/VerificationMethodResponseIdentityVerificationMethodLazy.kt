@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.verification.user.model

import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the enum serializer; a null name keeps the entry's own name.
internal object VerificationMethodResponseIdentityVerificationMethodLazy: () -> Any {
  /**
   * Names pair with values() by position, so reordering the enum entries changes which JSON string
   * each one reads.
   */
  override fun invoke(): Any = createAnnotatedEnumSerializer(
    "com.dorledor.verification.user.model.VerificationMethodResponse.IdentityVerificationMethod",
    VerificationMethodResponse.IdentityVerificationMethod.values(),
    arrayOf("manual", "sumsub", null),
    arrayOf<Array<Annotation>?>(null, null, null)
  )
}
