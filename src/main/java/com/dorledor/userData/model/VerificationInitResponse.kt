/*
 * Decodes a verification-start reply whose JSON "type" field picks the subclass: "auto" yields
 * AutoResponse holding Auto's token and country code, "manual" yields ManualResponse holding
 * Manual's user id.
 */
package com.dorledor.userData.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("type")
@Serializable
sealed class VerificationInitResponse{
    @Serializable
    @SerialName("auto")
    data class AutoResponse(
        val auto: Auto
    ) :VerificationInitResponse()

    @Serializable
    @SerialName("manual")
    data class ManualResponse(
        val manual: Manual = Manual()
    ): VerificationInitResponse()

    @Serializable
    data class Auto(
        val accessToken: String,
        val countryCode: String
    )

   @Serializable
   data class Manual(
       val userId: Long = 0L
   )
}
