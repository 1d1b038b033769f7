/*
 * Checks trade inputs and turns each check into a TradingValidationResult whose message comes from
 * string resources. validatePendingPrice works only on the prices passed in: it rejects a price
 * inside a band around the market price or outside the min/max range, and otherwise reports its
 * percent distance from the market. The two suspend close-level checks turn the instrument's stops
 * level from points into a price distance and reject levels on the wrong side of it or of
 * lowerBound. They then ask FinancialMetricsManager for the profit or loss and report it with a
 * percentage. Skipped means no message should be shown.
 */
package com.dorledor.utils.trading

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.markets.model.InstrumentResponse
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Validation logic for trade operations.
 * Checks TP/SL levels and pending price ranges.
 */
internal object TradingValidation {

    val TEN_MILLION = BigDecimal(10_000_000)
    private val HUNDRED  = BigDecimal(100)

    /**
     * Validates a pending order price.
     * Checks: price outside min/max range, and price proximity to current market price.
     */
    fun validatePendingPrice(
        price: BigDecimal,
        marketPrice: BigDecimal,
        pointSize: BigDecimal,
        levelPoints: Long,
        digits: Int,
        resources: IResourcesInteractor,
        minPrice: BigDecimal,
        maxPrice: BigDecimal
    ): TradingValidationResult = with(resources) {
        // Band half-width in price units: levelPoints 50 and pointSize 0.0001 give 0.0050, so a
        // market price of 1.2000 rejects anything strictly between 1.1950 and 1.2050, while the
        // limits themselves pass.
        val offsetDiffFromCurrentPrice = BigDecimal.valueOf(levelPoints).multiply(pointSize)
        val lowerLimit = marketPrice - offsetDiffFromCurrentPrice
        val upperLimit = marketPrice + offsetDiffFromCurrentPrice
        // Branch order decides the message: the proximity check wins over the range checks, and
        // too high wins over too low.
        when {
            price > lowerLimit && price < upperLimit -> {
                TradingValidationResult.TradingValidationFail(
                    formatString(
                        R.string.fbs_2_0_position_settings_pending_buy_sell_at_price_error_current_price,
                        levelPoints.toString()
                    )
                )
            }
            price > maxPrice -> {
                TradingValidationResult.TradingValidationFail(
                    formatString(
                        R.string.fbs_2_0_position_settings_pending_buy_sell_at_price_error_too_high,
                        maxPrice.getFormattedFixed(digits)
                    )
                )
            }
            price < minPrice -> {
                TradingValidationResult.TradingValidationFail(
                    formatString(
                        R.string.fbs_2_0_position_settings_pending_buy_sell_at_price_error_too_low,
                        minPrice.getFormattedFixed(digits)
                    )
                )
            }
            else -> {
                // Percent distance from market, rounded to 4 places before scaling: market 1.2000
                // and price 1.2150 give 0.0150 / 1.2000 = 0.0125, shown as 1.25%. A zero
                // marketPrice that gets here makes divide throw ArithmeticException.
                val diffPrice =
                    price.minus(marketPrice).divide(marketPrice, 4, RoundingMode.HALF_UP).multiply(HUNDRED)
                        .getFormattedFixed()
                TradingValidationResult.TradingValidationSuccess(
                    formatString(
                        R.string.fbs_2_0_position_settings_pending_compared_to_last,
                        "$diffPrice%"
                    )
                )
            }
        }
    }

    /**
     * Validates the close-at-loss price level against the stops level and [lowerBound],
     * then reports the potential profit or loss.
     */
    internal suspend fun validateCloseAtLoss(
        account: Account,
        instrument: InstrumentResponse,
        baseAmount: BigDecimal,
        closeLimitPrice: BigDecimal,
        volume: BigDecimal,
        buySell: Boolean,
        lowerBound: BigDecimal,
        resources: IResourcesInteractor,
        financialMetricsManager: FinancialMetricsManager,
        percentageBaseAmount: BigDecimal? = null
    ): TradingValidationResult {
        // BigDecimal equals also compares scale, so only a zero of scale 0 is skipped; a value
        // such as 0.00 goes on to the checks.
        if (baseAmount == BigDecimal.ZERO) return TradingValidationResult.TradingValidationSkipped

        val digits = instrument.digits.toInt()
        val stopsLevel = instrument.stopsLevel

        // buySell is also forwarded as isSell to calculateProfitOrLoss below.
        if (buySell) {
            // Stops points become a price distance by dividing by 10^digits, which is exact
            // because the divisor is a power of ten: stopsLevel 30 with digits 5 gives 0.00030.
            // Here the level must be at least baseAmount plus that distance, and lowerBound is not
            // checked.
            val rate = baseAmount + BigDecimal.valueOf(stopsLevel).divide(BigDecimal.TEN.pow(digits))
            if (closeLimitPrice < rate) return TradingValidationResult.TradingValidationFail(
                resources.getString(R.string.fbs_2_0_position_settings_take_profit_error_too_low)
            )
        } else {
            // The valid range is lowerBound up to baseAmount minus the distance; lowerBound is
            // tested first, so a level failing both gets the too-low message.
            val rate = baseAmount - BigDecimal.valueOf(stopsLevel).divide(BigDecimal.TEN.pow(digits))
            if (closeLimitPrice < lowerBound) return TradingValidationResult.TradingValidationFail(
                resources.getString(R.string.fbs_2_0_position_settings_take_profit_error_too_low)
            )
            if (closeLimitPrice > rate) return TradingValidationResult.TradingValidationFail(
                resources.getString(R.string.fbs_2_0_position_settings_stop_loss_error_too_high)
            )
        }

        // A null result yields Skipped rather than Fail, so no message is shown. The amount is that
        // of [volume] lots opened at [baseAmount] and closed at [closeLimitPrice].
        val potentialProfitOrLoss =
            financialMetricsManager.calculateProfitOrLoss(
                accountId = account.id,
                login = account.login,
                currency = account.currency,
                depositCurrency = account.depositCurrency,
                response = instrument,
                isSell = buySell,
                openPrice = baseAmount,
                volume = volume,
                closePrice = closeLimitPrice
            )
                ?: return TradingValidationResult.TradingValidationSkipped

        // The percentage can be measured against a caller-given base, while the money amount still
        // uses baseAmount as the open price.
        val percentageBase = percentageBaseAmount ?: baseAmount
        // With the default base, a level that passed the checks gives a negative percent: buySell
        // true, base 1.2000 and level 1.2060 give -0.0060 / 1.2000 = -0.0050, shown as -0.50%.
        val percentageLevelDif = if (buySell) {
            percentageBase.setScale(4, RoundingMode.HALF_UP).subtract(closeLimitPrice)
        } else {
            closeLimitPrice.setScale(4, RoundingMode.HALF_UP).subtract(percentageBase)
        }
        val percentageLevel = percentageLevelDif.divide(percentageBase, 4, RoundingMode.HALF_UP)
            .multiply(HUNDRED)

        val formattedProfit = potentialProfitOrLoss.getFormattedSignedMoneyFormatted()
        val formattedPercentage = percentageLevel.getFormattedFixed() + "%"
        // A zero amount picks the profit string; the resource receives the signed money text and
        // then the percent text.
        return TradingValidationResult.TradingValidationSuccess(
            resources.formatString(
                if (potentialProfitOrLoss < BigDecimal.ZERO)
                    R.string.fbs_2_0_position_settings_potential_loss_value
                else
                    R.string.fbs_2_0_position_settings_potential_profit_value,
                formattedProfit,
                formattedPercentage
            )
        )
    }

    /**
     * Validates the close-at-profit price level against the stops level and [lowerBound],
     * then reports the potential profit or loss.
     */
    internal suspend fun validateCloseAtProfit(
        account: Account,
        instrument: InstrumentResponse,
        baseAmount: BigDecimal,
        closeLimitPrice: BigDecimal,
        volume: BigDecimal,
        buySell: Boolean,
        lowerBound: BigDecimal,
        resources: IResourcesInteractor,
        financialMetricsManager: FinancialMetricsManager,
        percentageBaseAmount: BigDecimal? = null
    ): TradingValidationResult {
        if (baseAmount == BigDecimal.ZERO) return TradingValidationResult.TradingValidationSkipped

        val digits = instrument.digits.toInt()
        val stopsLevel = instrument.stopsLevel

        if (buySell) {
            // The valid range is lowerBound up to baseAmount minus the stops distance: base
            // 1.2000, stopsLevel 30 and digits 5 give an upper limit of 1.19970.
            val stopLoss = baseAmount - BigDecimal.valueOf(stopsLevel).divide(BigDecimal.TEN.pow(digits))
            if (closeLimitPrice > stopLoss || closeLimitPrice < lowerBound) {
                // The inner checks pick the message; lowerBound is tested first, so a level
                // failing both reports too low.
                if (closeLimitPrice < lowerBound) return TradingValidationResult.TradingValidationFail(
                    resources.getString(R.string.fbs_2_0_position_settings_take_profit_error_too_low)
                )
                if (closeLimitPrice > stopLoss) return TradingValidationResult.TradingValidationFail(
                    resources.getString(R.string.fbs_2_0_position_settings_stop_loss_error_too_high)
                )
            }
        } else {
            // The level must be at least baseAmount plus the stops distance; lowerBound is not
            // used on this side.
            val rate = baseAmount + BigDecimal.valueOf(stopsLevel).divide(BigDecimal.TEN.pow(digits))
            if (closeLimitPrice < rate) return TradingValidationResult.TradingValidationFail(
                resources.getString(R.string.fbs_2_0_position_settings_take_profit_error_too_low)
            )
        }

        val potentialProfit =
            financialMetricsManager.calculateProfitOrLoss(
                accountId = account.id,
                login = account.login,
                currency = account.currency,
                depositCurrency = account.depositCurrency,
                response = instrument,
                isSell = buySell,
                openPrice = baseAmount,
                volume = volume,
                closePrice = closeLimitPrice
            )
                ?: return TradingValidationResult.TradingValidationSkipped

        val percentageBase = percentageBaseAmount ?: baseAmount
        // With the default base, a passing level gives a positive percent here: buySell true, base
        // 1.2000 and level 1.1940 give 0.0060 / 1.2000 = 0.0050, shown as 0.50%.
        val percentageLevelDif = if (buySell) {
            percentageBase.setScale(4, RoundingMode.HALF_UP).subtract(closeLimitPrice)
        } else {
            closeLimitPrice.setScale(4, RoundingMode.HALF_UP).subtract(percentageBase)
        }
        val percentageLevel = percentageLevelDif.divide(percentageBase, 4, RoundingMode.HALF_UP)
            .multiply(HUNDRED)

        val formattedProfit = potentialProfit.getFormattedSignedMoneyFormatted()
        val formattedPercentage = percentageLevel.getFormattedFixed() + "%"
        // The string depends only on the sign of the amount, so a negative amount shows the loss
        // text here as well.
        return TradingValidationResult.TradingValidationSuccess(
            resources.formatString(
                if (potentialProfit < BigDecimal.ZERO)
                    R.string.fbs_2_0_position_settings_potential_loss_value
                else
                    R.string.fbs_2_0_position_settings_potential_profit_value,
                formattedProfit,
                formattedPercentage
            )
        )
    }
}
