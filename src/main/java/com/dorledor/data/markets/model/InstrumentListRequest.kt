/*
 * Serializable request that pairs a required folder_id and account_id, both in snake_case JSON
 * keys, with a symbols list that defaults to empty.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
class InstrumentListRequest(
  @SerialName(value = "folder_id")
  val folderId: String,

  @SerialName(value = "account_id")
  val accountId: Long,

  val symbols: List<String> = emptyList()
)
