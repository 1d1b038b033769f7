/*
 * Models the JSON reply that starts verification as a sealed hierarchy whose "type" field picks
 * the branch: "auto" carries an access token and country code, "manual" a user id.
 */
package com.dorledor.verification.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed class VerificationInitResponse {
  @Serializable
  @SerialName("auto")
  class AutoResponse(val auto: Auto): VerificationInitResponse()
  /**
   * Because both the field and userId have defaults, {"type":"manual"} with no "manual" object
   * still decodes, giving userId 0.
   */
  @Serializable
  @SerialName("manual")
  class ManualResponse(val manual: Manual = Manual()): VerificationInitResponse()

  @Serializable
  class Auto(
    val accessToken: String,
    val countryCode: String
  )

  @Serializable
  class Manual(val userId: Long = 0L)
}
