/*
 * Loads the one-day, one-week and one-month high and low values for a symbol on the selected
 * account. It turns the repository result into a single event: either a failure without detail or
 * a HighLowState. The numbers in that state are formatted with the command's digits as decimals,
 * and their raw values are kept alongside.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.candlestick.models.HighLowResponse
import com.dorledor.data.candlestick.repo.ICandlesRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import javax.inject.Inject

class LoadHighLowCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val candlesRepo: ICandlesRepo,
) : FilteringHandler<InstrumentCommand.LoadHighLowValues, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.LoadHighLowValues::class
) {
    override suspend fun handleCommand(command: InstrumentCommand.LoadHighLowValues): InstrumentEvent {
        // The account id is taken from the current value of selectedAccountFlow at call time. The
        // call suspends until the repository returns a Result.
        val highLowResponse = candlesRepo.getHighLow(
            accountsRepo.selectedAccountFlow.value.id,
            command.symbol
        )
        return when (highLowResponse) {
            is Result.Fail -> InstrumentEvent.HighLowValuesLoadingFailed
            is Result.Success -> InstrumentEvent.HighLowValuesLoaded(
                InstrumentState.Data.HighLowState(
                    oneDay = highLowResponse.value.first.toHighLowValue(command.digits),
                    oneWeek = highLowResponse.value.second.toHighLowValue(command.digits),
                    oneMonth = highLowResponse.value.third.toHighLowValue(command.digits),
                )
            )
        }
    }

    /**
     * Only high and low are turned into strings with numberOfDecimals decimals. The unformatted
     * high and low are kept as maxValue and minValue, and the bucket's close becomes basePrice.
     */
    private fun HighLowResponse.Bucket.toHighLowValue(numberOfDecimals: Int) =
        InstrumentState.Data.HighLowValue(
            high = high.formatGroupedDecimalDefault(accuracy = numberOfDecimals),
            low = low.formatGroupedDecimalDefault(accuracy = numberOfDecimals),
            maxValue = high,
            minValue = low,
            basePrice = close,
        )
}
