/*
 * Loads closed deals for the selected account and turns the trading repository's page into UI rows
 * merged with rows already shown. The command's dates and optional last deal set the time window
 * and paging cursor. A failed request maps to one of three failure events, depending on whether
 * the load appends or continues a page. Deals are matched to instruments from the markets
 * repository, then either placed in a single group when both dates are set, or grouped under
 * Today, Yesterday or a formatted date. A page of exactly 100 deals yields a cursor for the next
 * request.
 */
package com.dorledor.positions.main.mvu.commandHandler

import android.text.format.DateUtils
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.ClosingDealResponse
import com.dorledor.data.trading.model.ClosingDealTypeResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.positions.main.utils.endOfDayMillis
import com.dorledor.positions.main.utils.startOfDayMillis
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import java.util.Date
import javax.inject.Inject

class LoadClosingDealsCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    private val tradingRepo: TradingRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<PositionsCommand.LoadClosingDeals, PositionsCommand, PositionsEvent>(
    PositionsCommand.LoadClosingDeals::class
) {

    /**
     * dateFormat labels groups older than yesterday, while timeFormat formats each deal's own
     * close time.
     */
    private val dateFormat = DateFormats.dotDateFormat
    private val timeFormat = DateFormats.dotDateTimeFormat

    override suspend fun handleCommand(command: PositionsCommand.LoadClosingDeals): PositionsEvent {
        val account = accountsRepo.selectedAccountFlow.value

        // Without a chosen start date the last 30 days are requested
        val from = DateRfc(
            (command.from?.getDate()?.time ?: (System.currentTimeMillis() - 2592000000L)).startOfDayMillis()
        )
        // The paging cursor's close time takes precedence over the chosen end date, which is moved
        // to the end of its day; with neither set, timeTo is null.
        val to = command.lastDeal?.time ?: command.to?.let { DateRfc(it.getDate().time.endOfDayMillis()) }

        // prevDealId is the id of the previous page's last deal, and is null on a first load.
        val closingDealsResult = tradingRepo.getClosingDeals(
            login = account.login,
            isDemo = account.isDemo,
            timeFrom = from,
            timeTo = to,
            prevDealId = command.lastDeal?.id,
        )
        val closingDeals = when (closingDealsResult) {
            is Result.Success -> closingDealsResult.value
            is Result.Fail -> {
                // Falls back to a generic localized message when the cause yields an empty
                // message.
                val errorMessage = closingDealsResult.cause.extractMessage()
                    .ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                // append is checked first, so an appending load reports ClosingDealsPtrFailed even
                // when lastDeal is set; a next-page failure carries no message.
                return when {
                    command.append -> PositionsEvent.ClosingDealsPtrFailed(errorMessage)
                    command.lastDeal != null -> PositionsEvent.LoadClosingDealsNextPageFailed
                    else -> PositionsEvent.ClosingDealsLoadingFailed(errorMessage)
                }
            }
        }

        // If the instrument request fails the map is empty, and every new deal below is dropped.
        val instrumentToSymbolMap = getInstrumentToSymbolMap(account)
        // When both dates are set, all deals go into one group with an empty date label; otherwise
        // they are grouped by a per-deal label.
        val groupedDeals = if (command.from != null && command.to != null) {
            // Periods scenario
            val previousClosingDealsFlat = command.groupedDeals?.flatMap { it.deals }
            val closeDeals = closingDeals.deals.mapNotNull {
                // Deals whose symbol has no matching instrument are skipped.
                val instrument = instrumentToSymbolMap[InstrumentSymbol(it.symbol)] ?: return@mapNotNull null
                it.toClosingDealUi(instrument)
            }.let {
                val mutable = ArrayList(it)
                // New deals come before earlier ones; distinct compares whole ClosingDealUi
                // values, and the id lambda only feeds the log line.
                previousClosingDealsFlat?.let(mutable::addAll)
                persistentListOf(
                    PositionsState.ClosingDealsGroupedByDate(
                        date = "", // all deals in a same group
                        deals = mutable.distinctAndLog { it.id.toString() }.toPersistentList()
                    )
                )
            }
            closeDeals
        } else {
            // Regular scenario
            val previousClosingDealsFlat = command.groupedDeals?.flatMap { group ->
                group.deals.map {
                    group.date to it
                }
            }
            val closingDealsFlat = closingDeals.deals.mapNotNull {
                val instrument = instrumentToSymbolMap[InstrumentSymbol(it.symbol)] ?: return@mapNotNull null
                // An unparseable close time falls back to the epoch start, which then gets a
                // formatted date label rather than Today or Yesterday.
                val closeDate = DateFormats.parseDateOrNull(it.closeTime.getDateString()) ?: Date(0)
                val isToday = DateUtils.isToday(closeDate.time)
                // A deal from yesterday lands on today once one day is added, e.g. 23:00 yesterday
                // plus 24 hours is 23:00 today.
                val isYesterday = DateUtils.isToday(closeDate.time + DateUtils.DAY_IN_MILLIS)
                val label = when {
                    isToday -> resourcesInteractor.getString(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_today)
                    isYesterday -> resourcesInteractor.getString(R.string.fbs_2_0_funds_transaction_history_date_yesterday)
                    else -> dateFormat.format(closeDate)
                }
                label to it.toClosingDealUi(instrument)
            }.let {
                val mutable = ArrayList(it)
                // Earlier pairs keep the labels computed when they were first loaded.
                previousClosingDealsFlat?.let(mutable::addAll)
                mutable
            }
            // groupBy keeps first-appearance order, then groups are sorted newest first by the
            // time of their first deal, so a Today group precedes a group labelled with last
            // week's date.
            closingDealsFlat.distinctAndLog { (label, deal) ->
                "$label|${deal.id}"
            }.groupBy { it.first }.map { entry ->
                PositionsState.ClosingDealsGroupedByDate(
                    date = entry.key,
                    deals = entry.value.map { it.second }.toPersistentList()
                )
            }.sortedByDescending { position ->
                position.deals.first().timeRfc.date
            }.toPersistentList()
        }

        // A full page means that more deals may follow
        val lastDeal = when {
            // The cursor comes from the last deal in response order, taken before any merging or
            // sorting.
            closingDeals.deals.size == 100 -> {
                PositionsState.ClosingDealsState.Data.LastDeal(
                    id = closingDeals.deals.last().outDealId,
                    time = closingDeals.deals.last().closeTime,
                )
            }

            else -> null
        }
        // synchronized and hasDeals are passed through unchanged from the response.
        return PositionsEvent.ClosingDealsLoadingSuccess(
            groupedDeals,
            closingDeals.synchronized,
            lastDeal,
            closingDeals.hasDeals,
        )
    }

    /**
     * Builds a lookup from symbol to instrument across the account's instruments and favorites,
     * unwrapping each response entry to its instrument.
     */
    private suspend fun getInstrumentToSymbolMap(account: Account): Map<InstrumentSymbol, InstrumentResponse> {
        val instruments = marketsRepo.getInstrumentsAndFavorites(
            accountId = account.id,
            serverId = account.serverId,
            accountGroup = account.groupName,
        ).successValueOrNull().orEmpty()
        // When a symbol repeats, associateBy keeps the last instrument seen.
        return instruments.map { it.instrument }.associateBy { InstrumentSymbol(it.symbol) }
    }

    private fun ClosingDealResponse.toClosingDealUi(
        instrument: InstrumentResponse
    ): PositionsState.ClosingDealUi {
        // Types other than BUY and SELL get an empty direction label.
        val typeLabel = when (type) {
            ClosingDealTypeResponse.BUY -> resourcesInteractor.getString(R.string.fbs_2_0_trading_position_type_buy)
            ClosingDealTypeResponse.SELL -> resourcesInteractor.getString(R.string.fbs_2_0_trading_position_type_sell)
            else -> ""
        }
        // The shown profit includes swap: a profit of -5.00 with a swap of 1.50 gives -3.50 and a
        // profitSign of -1.
        val profitValue = profit.add(swap)

        return PositionsState.ClosingDealUi(
            id = outDealId,
            symbol = symbol.value.normalizeSymbol(),
            closeDate = timeFormat.format(DateFormats.parseDateOrNull(closeTime.getDateString()) ?: Date(0L)),
            timeRfc = closeTime,
            profit = profitValue.getFormattedSignedMoneyFormatted(includePlusSign = true),
            profitSign = profitValue.signum(),
            direction = typeLabel,
            volume = closeVolume.formatGroupedDecimalDefault(2),
            rawVolume = closeVolume,
            digits = instrument.digits.toInt(),
        )
    }

    companion object {
        /**
         * Removes equal elements, keeping first occurrences, and logs the whole list through
         * transform when any were removed; transform does not affect which elements count as
         * equal.
         */
        private fun <T> List<T>.distinctAndLog(transform: (T) -> String): List<T> {
            val distinct = distinct()
            if (this.size != distinct.size) {
                FbsLog.d("LoadClosingDealsCommandHandler") {
                    "ClosingDeals duplication: ${this.joinToString(transform = transform)}"
                }
            }
            return distinct
        }
    }
}
