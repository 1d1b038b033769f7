/*
 * Checks stop-loss, take-profit and pending order prices against the current price, and builds a
 * preview of how far an order's price is from the current price. Each validator returns a result
 * object that carries localized messages. The stop-loss and take-profit checks build a boundary by
 * shifting the current price by the instrument's stopsLevel times its pipSize. The pending check
 * compares the current price with a band around the pending price, and every validator returns on
 * its first failing check. The object holds no mutable state: the resource provider supplies texts
 * and the quantity calculator supplies the size.
 */
package com

import com.pellaza.pa.id.R
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

object OrderValidator {

    val TEN_MILLION = BigDecimal(10000000)

    val ONE_HUNDRED = BigDecimal(100)

    /**
     * Returns ValidationSkipped when the current price is unset. Otherwise it compares the
     * stop-loss price with a boundary one stops level away from the current price, and a price
     * equal to a boundary passes.
     */
    @JvmStatic
    fun validateStopLossOrder(
        instrument: Instrument,
        currentPrice: BigDecimal,
        stopLossPrice: BigDecimal,
        isBuy: Boolean,
        minStopLoss: BigDecimal,
        resources: ResourceProvider
    ): ValidationResult {
        if (ComposeError.isUnset(currentPrice)) {
            return ValidationResult.ValidationSkipped
        }

        return if (isBuy) {
            // Stop loss must not be below the current price plus the stops level
            val maxStopLoss = currentPrice.add(
                BigDecimal.valueOf(instrument.stopsLevel).multiply(
                    instrument.pipSize
                )
            )
            // Example: current 1.2000, stopsLevel 10 and pipSize 0.0001 give a bound of 1.2010, so
            // 1.2005 fails and 1.2010 passes.
            if (stopLossPrice < maxStopLoss) {
                ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_take_profit_error_too_low),
                    notificationMessage = resources.getString(R.string.app_toast_sl_order_not_created_too_low)
                )
            } else {
                ValidationResult.ValidationOk
            }
        } else {
            // Stop loss must lie between the minimum and the current price minus the stops level
            val minStopLossPrice = currentPrice.subtract(
                BigDecimal.valueOf(instrument.stopsLevel).multiply(
                    instrument.pipSize
                )
            )
            when {
                // The minStopLoss check runs first, so a price that is below minStopLoss and also
                // above minStopLossPrice gets the too-low messages.
                stopLossPrice < minStopLoss -> ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_take_profit_error_too_low),
                    notificationMessage = resources.getString(R.string.app_toast_sl_order_not_created_too_low)
                )

                // Example: current 1.2000 with the same stops level and pip size gives 1.1990, so
                // 1.1995 fails here.
                stopLossPrice > minStopLossPrice -> ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_stop_loss_error_too_high),
                    notificationMessage = resources.getString(R.string.app_toast_sl_order_not_created_too_high)
                )

                else -> ValidationResult.ValidationOk
            }
        }
    }

    /**
     * Mirrors the stop-loss checks with the sides swapped. For a buy the take profit must lie
     * between minTakeProfit and the current price minus the stops level. For a sell it must be at
     * or above the current price plus the stops level.
     */
    @JvmStatic
    fun validateTakeProfitOrder(
        instrument: Instrument,
        currentPrice: BigDecimal,
        takeProfitPrice: BigDecimal,
        isBuy: Boolean,
        minTakeProfit: BigDecimal,
        resources: ResourceProvider
    ): ValidationResult {
        if (ComposeError.isUnset(currentPrice)) {
            return ValidationResult.ValidationSkipped
        }

        return if (isBuy) {
            val maxTakeProfit = currentPrice.subtract(
                BigDecimal.valueOf(instrument.stopsLevel).multiply(
                    instrument.pipSize
                )
            )
            when {
                takeProfitPrice < minTakeProfit -> ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_take_profit_error_too_low),
                    notificationMessage = resources.getString(R.string.app_toast_tp_order_not_created_too_low)
                )

                takeProfitPrice > maxTakeProfit -> ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_stop_loss_error_too_high),
                    notificationMessage = resources.getString(R.string.app_toast_tp_order_not_created_too_high)
                )

                else -> ValidationResult.ValidationOk
            }
        } else {
            // This local shadows the minTakeProfit parameter, so the sell branch compares only
            // against this computed bound and the parameter is not consulted.
            val minTakeProfit = currentPrice.add(
                BigDecimal.valueOf(instrument.stopsLevel).multiply(
                    instrument.pipSize
                )
            )
            if (takeProfitPrice < minTakeProfit) {
                ValidationResult.ValidationError(
                    message = resources.getString(R.string.app_position_settings_take_profit_error_too_low),
                    notificationMessage = resources.getString(R.string.app_toast_tp_order_not_created_too_low)
                )
            } else {
                ValidationResult.ValidationOk
            }
        }
    }

    /**
     * Runs its checks in order: zero price, current price too close to the pending price, above
     * pendingMax, then below pendingMin. Otherwise the ok result carries the current price's
     * percent distance from the pending price.
     */
    @JvmStatic
    fun validatePendingPrice(
        currentPrice: BigDecimal,
        pendingPrice: BigDecimal,
        pipSize: BigDecimal,
        pendingCurrentPrice: Long,
        digits: Int,
        resources: ResourceProvider,
        pendingMin: BigDecimal,
        pendingMax: BigDecimal
    ): PendingPriceResult {
        // Kotlin == on BigDecimal is the scale-sensitive equals, so the price is normalized first:
        // zero of any scale becomes 0 with scale 0, and other values lose trailing zeros. Only a
        // true zero is rejected, which also keeps the later division by pendingPrice nonzero.
        if ((if (pendingPrice.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else pendingPrice.stripTrailingZeros()) == BigDecimal.ZERO) {
            Logger2.i("TradingValidation") {
                "ValidationError: Less: Pending order price must not be equal $pendingPrice"
            }
            return PendingPriceResult.PendingPriceError(
                message = resources.getString(R.string.app_position_settings_take_profit_error_too_low)
            )
        }


        // Half-width of the band around the pending price in which the current price counts as too
        // close; pendingCurrentPrice is a number of pips.
        val currentPriceIntervalAroundLevel = BigDecimal.valueOf(pendingCurrentPrice).multiply(
            pipSize
        )
        // Both ends of the band are exclusive. Example: pending 100.00, pendingCurrentPrice 5 and
        // pipSize 0.01 give 0.05, so current 100.03 fails and 100.05 passes.
        if (currentPrice > pendingPrice - currentPriceIntervalAroundLevel &&
            currentPrice < pendingPrice + currentPriceIntervalAroundLevel
        ) {
            return PendingPriceResult.PendingPriceError(
                message = resources.getFormattedString(
                    R.string.app_position_settings_pending_buy_sell_at_price_error_current_price,
                    pendingCurrentPrice.toString()
                )
            )
        }

        // This range check is made on pendingPrice. A value exactly equal to pendingMax or
        // pendingMin passes.
        if (pendingPrice > pendingMax) {
            return PendingPriceResult.PendingPriceError(
                message = resources.getFormattedString(
                    R.string.app_position_settings_pending_buy_sell_at_price_error_too_high,
                    NumberFormatter.formatBigDecimalScaled(pendingMax, digits, 2)
                )
            )
        }

        if (pendingPrice < pendingMin) {
            return PendingPriceResult.PendingPriceError(
                message = resources.getFormattedString(
                    R.string.app_position_settings_pending_buy_sell_at_price_error_too_low,
                    NumberFormatter.formatBigDecimalScaled(pendingMin, digits, 2)
                )
            )
        }

        // Relative distance in percent, rounded to four decimals before scaling. Example: current
        // 102 and pending 100 give 0.0200, then 2.0000.
        val percentDiff = (currentPrice.subtract(pendingPrice))
            .divide(pendingPrice, 4, RoundingMode.HALF_UP)
            .multiply(ONE_HUNDRED)

        val formattedDiff = PercentFormatter.format(
            NumberFormatter.wrapPercent(
                NumberFormatter.formatBigDecimalScaled(percentDiff, 0, 3)
            )
        )

        return PendingPriceResult.PendingPriceOk(
            message = resources.getFormattedString(
                R.string.app_position_settings_pending_compared_to_last,
                formattedDiff
            )
        )
    }

    /**
     * Computes the difference of the order price to the current price, or null when no size can be
     * calculated or the order price is zero.
     */
    suspend fun buildOrderPreview(
        account: Account,
        instrument: Instrument,
        entryPrice: BigDecimal,
        currentPrice: BigDecimal,
        size: BigDecimal,
        isBuy: Boolean,
        quantityCalculator: QuantityCalculator,
        pendingOrderPrice: BigDecimal?
    ): OrderPreview? {
        // A null size from the calculator ends the preview with null before any price is examined.
        val resultSize = quantityCalculator.calculate(
            account = account,
            instrument = instrument,
            isBuy = isBuy,
            currentPrice = currentPrice,
            sizeNormalized = size,
            pendingOrderPrice = pendingOrderPrice
        ) ?: return null

        // A pending order price, when given, takes precedence over the entry price.
        val price = pendingOrderPrice ?: entryPrice

        // Same scale-independent zero test as in validatePendingPrice; returning null here
        // prevents dividing by a zero price below.
        if ((if (price.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else price.stripTrailingZeros()) == BigDecimal.ZERO) {
            Logger2.i("TradingValidation") {
                "ValidationError: hasSufficientSize == false, because of price == 0 price $price"
            }
            return null
        }

        // Positive when the price is above the current price for a buy, or below it for a sell.
        val defaultDiff = if (isBuy) {
            price.setScale(4, RoundingMode.HALF_UP).subtract(currentPrice)
        } else {
            currentPrice.setScale(4, RoundingMode.HALF_UP).subtract(price)
        }

        // Example: a buy at 105 with current 100 gives a diff of 5.0000, a ratio of 0.0476 and
        // then 4.7600 percent.
        val divided = defaultDiff.divide(price, 4, RoundingMode.HALF_UP)
        val defaultDiffRatio = divided.multiply(ONE_HUNDRED)

        val digits = instrument.digits.toInt()
        val pow = BigDecimal.TEN.pow(digits)
        // One unit of the last decimal digit, kept at digits + 1 decimals; for 2 digits this is
        // 0.010. A zero result falls back to 0.01, so the tick division below has a nonzero
        // divisor.
        var tickSize = BigDecimal.ONE.divide(pow, digits + 1, RoundingMode.HALF_UP)
        if ((if (tickSize.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else tickSize.stripTrailingZeros()) == BigDecimal.ZERO) {
            tickSize = 0.01.toBigDecimal()
        }

        val signedDiff = if (isBuy) price.subtract(currentPrice) else currentPrice.subtract(price)
        // Uses the unscaled difference, and intValue drops the fraction toward zero. Example: 2
        // digits, buy price 100.257 and current 100.2 give 0.057 / 0.010 = 5.7000, hence 5 ticks.
        val defaultDiffTicks = signedDiff.divide(tickSize, 4, RoundingMode.HALF_UP).intValue()

        return OrderPreview(
            defaultDiff = defaultDiff,
            defaultDiffInTick = defaultDiffTicks,
            defaultDiffRatio = defaultDiffRatio,
            sizeMC = resultSize
        )
    }
}
