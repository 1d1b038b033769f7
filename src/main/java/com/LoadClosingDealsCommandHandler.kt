/*
 * Loads one page of closed deals for the current primary account and turns it into grouped list
 * state for the screen. handle passes each Load command to handleCommand, which starts an
 * analytics trace, fetches deals through fetchDeals, loads the instrument map and maps each deal
 * with toClosingDealItem. The result is an Event.Loaded carrying groups and paging data. When
 * either period bound is set, all items go into one untitled group; otherwise they sit under
 * Today, Yesterday or date headers. Items from the command's existing groups are merged in and
 * duplicates removed, so next-page loads extend the current list.
 */
package com

import android.text.format.DateUtils
import com.pellaza.pa.id.R
import java.util.Calendar
import java.util.Date

class LoadClosingDealsCommandHandler(
    private val repository: AccountSession,
    private val closingDealsService: ApiService,
    private val positionsService: TradingRepository,
    private val resources: ResourceProvider,
    private val analytics: EventBus,
) : UseCase<ClosingDealsCommands.Load, ClosingDealsCommands, Event>(
    ClosingDealsCommands.Load::class,
    false,
) {

    private val dateFormat = DateFormats.fullDateFormat

    private val timeFormat = DateFormats.timeFormat

    /**
     * dateTo uses periodTo only for the first page. Once paging is set, the upper bound becomes
     * the last loaded deal's time and nextPage carries its id, so each request continues below the
     * previous page.
     */
    private suspend fun fetchDeals(
        command: ClosingDealsCommands.Load,
        account: Account,
    ): kotlin.Result<ClosingDealsResponse> {
        return positionsService.getClosingDealById(
            username = account.login,
            type = account.isDemo,
            dateFrom = command.periodFrom ?: run {
                // 30 days back from now
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis() - 2592000000L
                RfcDateTime(calendar.toTimestamp())
            },
            dateTo = command.periodTo.takeIf { command.paging == null } ?: command.paging?.nextPageFrom,
            nextPage = command.paging?.nextPage,
        )
    }

    private suspend fun handleCommand(command: ClosingDealsCommands.Load): Event {
        // A refresh is tagged "ptr" even when paging is also set. A paging load is tagged
        // "nextPage", and a first load gets null.
        val reference = command.isRefresh.let {
            when {
                it -> "ptr"
                command.paging != null -> "nextPage"
                else -> null
            }
        }
        val routingData = ScreenMatcher.Screen(ClosingDealsScreen("ClosingDeals", ProductArea.TRADING_EXPERIENCE, 4))
        val trace = analytics.startTrace(routingData, reference)
        trace.setAttribute(command.periodFrom, "periodFrom")
        trace.setAttribute(command.periodTo, "periodTo")
        val account = repository.getCurrentPrimary()
        val result = fetchDeals(command, account)
        // On a failed fetch the error is logged and the trace stopped with INTERNAL_ERROR. A
        // refresh then yields a toast, a next-page load yields Event.Unused, and a first load
        // yields a full error state. An empty error message falls back to the generic string.
        val closingDeals = result.getOrElse {
            EventLogger2.logError(trace, ErrorUtils.message(it));
            return if (command.isRefresh) {
                Event.ShowErrorToast(
                    ErrorUtils.message(it).ifEmpty { resources.getString(R.string.app_toast_general_something_went_wrong) }
                )
            } else if (command.paging != null) {
                Event.Unused
            } else {
                Event.ShowError((
                    ErrorUtils.message(it).ifEmpty { resources.getString(R.string.app_toast_general_something_went_wrong) }
                ))
            }.also {
                analytics.stopTrace(ErrorCode.INTERNAL_ERROR)
            }
        }
        val instruments = closingDealsService.refreshFolders(account)
        val accountId = AccountIdFormat.format(account.currency)
        val groups = if (command.periodFrom != null || command.periodTo != null) {
            // In filtered mode the previous groups' items come first, followed by this page's
            // items, all in one group with an empty title.
            val technicalItems = command.groups?.let { prevGroups ->
                buildList { prevGroups.forEach { group -> addAll(group.items) } }
            }
            val items = technicalItems.orEmpty() + closingDeals.deals.mapNotNull { item ->
                instruments[InstrumentKey(item.symbol)]?.let {
                    // Deals whose symbol is missing from the instrument map are dropped.
                    item.toClosingDealItem(accountId, it)
                }
            }
            val distinctItems = items.distinct()
            // Duplicates are removed and only logged, with the ids listed.
            if (items.size != distinctItems.size) {
                AppLogger.i("LoadClosingDealsCommandHandler") { items.joinToString { it.id.toString() } }
            }
            ImmutableLists.of(ScreenState2.Group("", ImmutableLists.copyOf(distinctItems)))
        } else {
            // Previous items stay paired with their old header, so they rejoin the same group
            // after grouping.
            val technicalItems = command.groups?.flatMap { group ->
                group.items.map { item -> group.title to item }
            }
            val items = closingDeals.deals.mapNotNull { deal ->
                instruments[InstrumentKey(deal.symbol)]?.let {
                    // An unparseable time falls back to epoch zero and is then headed by that
                    // date.
                    val date = DateFormats.parse(deal.dateTime.toRfcString()) ?: Date(0L)
                    val today = DateUtils.isToday(date.time)
                    // The date is yesterday if adding one day lands it on today.
                    val yesterday: Boolean =
                        DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)
                    val header = if (today) {
                        resources.getString(R.string.app_positions_list_closed_filter_bottomsheet_today)
                    } else if (yesterday) {
                        resources.getString(R.string.app_funds_transaction_history_date_yesterday)
                    } else {
                        dateFormat.format(date)
                    }
                    header to deal.toClosingDealItem(accountId, it)
                }
            }.plus(technicalItems.orEmpty())
            // distinct compares whole pairs, so the same item under two different headers survives
            // twice.
            val distinctItems = items.distinct()
            if (items.size != distinctItems.size) {
                AppLogger.i("LoadClosingDealsCommandHandler") { items.joinToString() }
            }
            // Items in each group are sorted by descending id, and groups by their first item's
            // id. A group whose first id is 90 therefore follows one starting at 120.
            distinctItems.groupBy { it.first }
                .map { (key, value) ->
                    ScreenState2.Group(key, ImmutableLists.copyOf(value.map { it.second }.sortedByDescending { it.id }))
                }
                .sortedByDescending { it.items.firstOrNull()?.id }
                .let { ImmutableLists.copyOf(it) }
        }
        analytics.stopTrace(ErrorCode.OK)
        // Paging is offered only when the page held exactly 100 deals, pointing at the 100th. A
        // page of 37 deals gives null paging.
        return Event.Loaded(
            group = groups,
            hasMore = closingDeals.hasMore,
            paging = closingDeals.deals.takeIf { it.size == 100 }?.last()?.let { last ->
                ScreenState2.Content.Loaded.Paging(
                    nextPage = last.id,
                    nextPageFrom = last.dateTime,
                )
            },
            isComplete = closingDeals.isComplete,
        )
    }

    override suspend fun handle(command: ClosingDealsCommands.Load): Event {
        return handleCommand(command)
    }

    fun ClosingDeal.toClosingDealItem(
        accountId: String,
        instrument: Instrument,
    ): ScreenState2.Item {
        // The shown amount and its sign come from profit plus commission. A side other than Buy or
        // Sell gets an empty type, and decPartLength takes the instrument's digits.
        return ScreenState2.Item(
            id = id,
            title = InstrumentKey(symbol).displayName(),
            time = timeFormat.format(DateFormats.parse(dateTime.toRfcString()) ?: Date(0L)),
            dateTime = dateTime,
            volume = NumberFormatter.formatAmount(profit + commission, accountId, 0, 6),
            volumeSign = (profit + commission).signum(),
            type = when (side) {
                TradingOrderSide2.Buy -> resources.getString(R.string.app_trading_position_type_buy)
                TradingOrderSide2.Sell -> resources.getString(R.string.app_trading_position_type_sell)
                else -> ""
            },
            price = DecimalFormatter.format(
                price,
                0,
                3
            ),
            rawPrice = price,
            decPartLength = instrument.digits.toInt()
        )
    }

    @Keep2
    class Factory(
        private val repositoryProvider: Provider<AccountSession>,
        private val serviceProvider: Provider<ApiService>,
        private val positionsServiceProvider: Provider<TradingRepository>,
        private val resourcesProvider: Provider<ResourceProvider>,
        private val analyticsProvider: Provider<EventBus>,
    ) : Provider<LoadClosingDealsCommandHandler> {

        /**
         * Each call pulls fresh dependencies from every provider and builds a new handler.
         */
        override fun invoke(): LoadClosingDealsCommandHandler {
            return LoadClosingDealsCommandHandler(
                repository = repositoryProvider(),
                closingDealsService = serviceProvider(),
                positionsService = positionsServiceProvider(),
                resources = resourcesProvider(),
                analytics = analyticsProvider(),
            )
        }
    }
}
