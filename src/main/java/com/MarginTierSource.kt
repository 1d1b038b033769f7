/*
 * Supplies stock margin tiers, each pairing a range size with its margin rate.
 */
package com

import java.math.BigDecimal

interface MarginTierSource {

    data class StocksMarginTier(
        val rangeSize: BigDecimal,
        val marginRate: BigDecimal
    )

    fun getTiers(): List<StocksMarginTier>
}
