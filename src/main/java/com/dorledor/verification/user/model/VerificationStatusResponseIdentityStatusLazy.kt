/*
 * When invoked, builds the serializer for IdentityStatus, giving entries lowercase wire names such
 * as "rejected" or "banned".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.verification.user.model

import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// A null name keeps the entry's own name.
internal object VerificationStatusResponseIdentityStatusLazy: () -> Any {
  /**
   * Only the first entry has a null name, so only it is written under its Kotlin name.
   */
  override fun invoke(): Any = createAnnotatedEnumSerializer(
    "com.dorledor.verification.user.model.VerificationStatusResponse.IdentityStatus",
    VerificationStatusResponse.IdentityStatus.values(),
    arrayOf(null, "new", "rejected", "reverted", "accepted", "banned"),
    arrayOf<Array<Annotation>?>(null, null, null, null, null, null)
  )
}
