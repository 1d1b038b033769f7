package com.dorledor.markets.main.mvu.commandHandler

import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.utils.trading.TradingStatus

/**
 * Builds a row with no quote yet: both prices are empty, both dynamics are STABLE and the change
 * sign starts at 1.
 */
fun MarketsRepo.InstrumentFavorite.toInstrumentUi(
    resourcesInteractor: IResourcesInteractor,
) = MarketsState.InstrumentUi(
    symbol = instrument.symbol,
    ticker = instrument.ticker,
    description = instrument.description,
    isFavourite = isFavorite,
    digits = instrument.digits.toInt(),
    priceBid = "",
    priceAsk = "",
    dynamicBid = Quote.Dynamic.STABLE,
    dynamicAsk = Quote.Dynamic.STABLE,
    percentageChange = AnnotatedString(""),
    percentageSignum = 1,
    status = TradingStatus.resolveStatus(response = this.instrument, resourcesInteractor, false),
)
