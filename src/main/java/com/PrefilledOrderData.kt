/*
 * Holds a trade side and three BigDecimal prices (entry, close at profit, close at loss), each
 * annotated with BigDecimalSerializer.
 */
package com

import java.math.BigDecimal

@pyf
public class PrefilledOrderData(
    public val tradeType: OrderModels.Trade.Side,
    @pyf(with = BigDecimalSerializer::class)
    public val entryPrice: BigDecimal,
    @pyf(with = BigDecimalSerializer::class)
    public val closeAtProfitPrice: BigDecimal,
    @pyf(with = BigDecimalSerializer::class)
    public val closeAtLossPrice: BigDecimal,
)
