/*
 * Three outcomes of a trade-input check, each with a message: Skipped carries an empty one, while
 * Success and Fail carry the text given.
 */
package com.dorledor.utils.trading

sealed class TradingValidationResult(open val message: String) {
        object TradingValidationSkipped : TradingValidationResult("")
        class TradingValidationSuccess(override val message: String) : TradingValidationResult(message = message)
        class TradingValidationFail(override val message: String) : TradingValidationResult(message = message)
}
