/*
 * When invoked, builds the serializer for IdStatus, mapping entries by position to
 * ID_VERIFICATION_STATUS_ names from NONE to ACCEPTED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.verification.user.model

import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object VerificationProfileResponseIdStatusLazy: () -> Any {
  /**
   * Every name here is explicit, so reordering or adding IdStatus entries without editing both
   * arrays shifts which name each entry gets.
   */
  override fun invoke(): Any = createAnnotatedEnumSerializer(
    "com.dorledor.verification.user.model.VerificationProfileResponse.IdStatus",
    VerificationProfileResponse.IdStatus.values(),
    arrayOf<String?>(
      "ID_VERIFICATION_STATUS_NONE",
      "ID_VERIFICATION_STATUS_STARTED",
      "ID_VERIFICATION_STATUS_PENDING",
      "ID_VERIFICATION_STATUS_REJECTED",
      "ID_VERIFICATION_STATUS_BANNED",
      "ID_VERIFICATION_STATUS_ACCEPTED"),
    arrayOf<Array<Annotation>?>(null, null, null, null, null, null)
  )
}
