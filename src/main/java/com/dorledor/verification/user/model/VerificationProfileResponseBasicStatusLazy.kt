/*
 * When invoked, builds the serializer that writes each BasicStatus entry under a fixed
 * LEVEL_BASIC_STATUS_ name, using the library's internal factory that the suppression makes
 * reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorledor.verification.user.model

import kotlinx.serialization.internal.createAnnotatedEnumSerializer

internal object VerificationProfileResponseBasicStatusLazy: () -> Any {
  /**
   * Names are matched to values() by position, so the enum's entry order decides each wire name.
   */
  override fun invoke(): Any = createAnnotatedEnumSerializer(
    "com.dorledor.verification.user.model.VerificationProfileResponse.BasicStatus",
    VerificationProfileResponse.BasicStatus.values(),
    arrayOf<String?>(
      "LEVEL_BASIC_STATUS_NONE",
      "LEVEL_BASIC_STATUS_TRIAL",
      "LEVEL_BASIC_STATUS_EXPIRED",
      "LEVEL_BASIC_STATUS_ACCEPTED"),
    arrayOf<Array<Annotation>?>(null, null, null, null)
  )
}
