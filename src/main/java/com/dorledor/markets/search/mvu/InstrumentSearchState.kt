/*
 * Holds what the search screen shows: the current text, two result lists and whether MT5 features
 * are off. Its defaults form the state before any search returns.
 */
package com.dorledor.markets.search.mvu

import androidx.compose.runtime.Immutable
import com.dorledor.data.markets.repo.MarketsRepo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Immutable
internal data class InstrumentSearchState(
    val searchText: String = "",
    val previousFound: ImmutableList<FoundInstrument> = persistentListOf(),
    val found: ImmutableList<FoundInstrument> = persistentListOf(),
    val mt5FeaturesDisabled: Boolean = false,
) {

    data class FoundInstrument(
        val symbol: String,
        val ticker: String,
        val description: String,
        val isFavourite: Boolean,
        val originalDescription: String,
    ) {
        /**
         * Builds a row from a repository item, with the profit currency appended to description.
         * For example, description "Euro vs US Dollar" and currency "USD" give "Euro vs US
         * Dollar・USD", while originalDescription keeps the plain text.
         */
        constructor(instrument: MarketsRepo.InstrumentFavorite) : this(
            instrument.instrument.symbol.value,
            instrument.instrument.ticker,
            "${instrument.instrument.description}・${instrument.instrument.currencyProfit}",
            instrument.isFavorite,
            instrument.instrument.description,
        )
    }
}
