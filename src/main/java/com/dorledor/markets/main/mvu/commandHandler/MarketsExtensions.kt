package com.dorledor.markets.main.mvu.commandHandler

import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.utils.trading.TradingStatus

/**
 * Builds a row with no quote yet: both prices are empty, both dynamics are STABLE and generation
 * starts at 1.
 */
fun MarketsRepo.InstrumentFavorite.toInstrumentUi(
    resourcesInteractor: IResourcesInteractor,
) = MarketsState.InstrumentUi(
    symbol = instrument.symbol,
    ticker = instrument.ticker,
    description = instrument.description,
    isFavorite = isFavorite,
    digitsNumber = instrument.digits.toInt(),
    bidPrice = "",
    askPrice = "",
    quoteBid = Quote.Dynamic.STABLE,
    quoteAsk = Quote.Dynamic.STABLE,
    bidAskAnimator = AnnotatedString(""),
    generation = 1,
    tradingStatus = TradingStatus.resolveStatus(instrumentData = this.instrument, resourcesInteractor, false),
)
