/*
 * Describes an order or position to draw on a chart as a serializable record. BigDecimal fields go
 * through the file-wide serializer, and the timestamp is named time. When isBuy is absent, it
 * falls back to the order side's isBuy().
 */
@file:UseSerializers(BigDecimalSerializer::class)

package com

import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Ордер или позиция для отображения на графике.
 */
@Serializable
@SerialName("com.dorledor.utils.tradingView.models.TradingViewOrder")
internal data class TradingViewOrder(
  val id: Long,
  val price: Double?,
  val localizedText: String,
  val volume: String = "",
  val volumeValue: BigDecimal? = null,
  val entryPrice: String = "",
  val isPosition: Boolean,
  val orderTypeResponse: OrderSide,
  @SerialName("time")
  val timestampSeconds: Long,
  val stopLoss: BigDecimal? = null,
  val takeProfit: BigDecimal? = null,
  val stopLossPnlFormatted: String? = null,
  val takeProfitPnlFormatted: String? = null,
  val isBuy: Boolean = orderTypeResponse.isBuy()
) {

  companion object {
      /**
       * Текст и отформатированный объём через пробел.
       */
    fun formatWithVolume(text: String, volume: BigDecimal): String {
      // Joins the text and volume with a single space, formatting the volume through
      // DecimalFormatter with arguments 0 and 3.
      return text + " " + DecimalFormatter.formatBigDecimalRounded(volume, 0, 3)
    }
  }
}
