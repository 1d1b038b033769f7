/*
 * Loads an instrument's details and, when the symbol is in the account's STOCKS folder, its
 * events, then exposes the outcome as a flow of handler results. run reads the folders first,
 * starts the events and info requests together on the supplied scope and waits for both. It closes
 * the tracer with OK or INTERNAL_ERROR. buildState turns the details and events into an
 * ActiveOrderState with formatted sessions, today's trading hours and localized labels. The nested
 * flow builder emits that result first, and only after a successful events load does it keep
 * forwarding live event messages from a subscription.
 */
package com

import com.pellaza.pa.id.R
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The scope passed in owns the two async requests started by run, so cancelling it cancels them.
 */
internal class InstrumentInfoCommand(
    private val commandHandler: GetInstrumentInfoCommandHandler,
    private val command: InstrumentInfo,
    private val scope: CoroutineScope
) {

    suspend fun run(): Flow<HandlerResult> {
        // The returned event name tags both repository calls and the error log. The trace is
        // finished in one of the two branches below.
        val eventName = commandHandler.tracer.startTrace(InstrumentCommand::class, "getInfo")
        val account = commandHandler.accountInteractor.currentAccount.provider.invoke()
        val stocksFolderResult = commandHandler.foldersRepository.getFolders(account)

        val folders = stocksFolderResult.getOrNull().orEmpty()
        val stocksFolder = folders.find { it.id == FolderIds.STOCKS }

        // A missing STOCKS folder or a null symbol list both give false, so events are then not
        // requested.
        val isInStocksFolder = stocksFolder?.symbols?.contains(InstrumentKey(command.symbol)) == true
        // An error is recorded only when folders did load but none has the STOCKS id. An empty
        // list, including one from a failed fetch, is not reported, and the command carries on
        // either way.
        if (folders.isNotEmpty() && stocksFolder == null) {
            val throwable = IllegalStateException("STOCKS folder not found for instrument ${command.symbol}")
            Analytics.recordError(throwable, StocksFolderErrorContext(account, folders))
        }

        val symbol = command.symbol
        // Events are fetched only when the symbol is listed in the stocks folder. A failed
        // folder fetch leaves the list empty, so events are then never requested.
        val instumentStocks = if (isInStocksFolder) {
            scope.async { commandHandler.eventsRepository.getEvents(eventName, symbol) }
        } else null
        // Both requests are started before either await, so the info and events fetches run at the
        // same time.
        val instrumentInfoDeferred = scope.async {
            commandHandler.instrumentRepository.getInstrumentInfo(eventName, account, command.symbol)
        }
        // Null here means events were never requested, while a failed Result means the request ran
        // and failed. buildState and the flow builder treat these two cases differently.
        val instrumentStocksResult = instumentStocks?.await()
        val instrumentInfoResult = instrumentInfoDeferred.await()

        // Only a failure of the instrument info decides the outcome. A failed events fetch still
        // yields Success, with Events.Failed inside the state.
        val exceptionOrNull = instrumentInfoResult.exceptionOrNull()
        val result: HandlerResult = if (exceptionOrNull == null) {
            val instrumentInfo = instrumentInfoResult.getOrThrow()
            val state = buildState(instrumentInfo, instrumentStocksResult, account, commandHandler.resourceProvider)
            commandHandler.tracer.finish(ErrorCode.OK)
            HandlerResult.Success(state)
        } else {
            Logger2.error(eventName, exceptionOrNull.message)
            commandHandler.tracer.finish(ErrorCode.INTERNAL_ERROR)
            HandlerResult.Failure(exceptionOrNull)
        }
        return InstrumentInfoFlowBuilder(result, instrumentStocksResult, commandHandler, command).build()
    }

    private fun buildState(
        instrument: InstrumentDetails,
        instrumentStocksResult: Result<InstrumentEvents>?,
        account: Account,
        resourceProvider: TradeRequest
    ): InstrumentInfoUiState.Content.ActiveOrderState {
        // The three states: Loaded for a successful fetch, Failed for a failed one, NotAvailable
        // when no fetch was made.
        val events: InstrumentInfoUiState.Content.Events = if (instrumentStocksResult != null) {
            instrumentStocksResult.fold(
                onSuccess = { stocks ->
                    val items = stocks.items
                        .filter { !it.isHidden }
                        .map { it.toEventItem(resourceProvider) }
                    InstrumentInfoUiState.Content.Events.Loaded(items.toImmutableList(), nearestEvents(items))
                },
                onFailure = { InstrumentInfoUiState.Content.Events.Failed }
            )
        } else {
            InstrumentInfoUiState.Content.Events.NotAvailable
        }

        // associateBy keeps only the last session for a repeated day name. Each interval becomes
        // minutes split into hours and minutes; for example 570 and 1080 become 09:30-18:00.
        val sessionsByDay = instrument.sessions.associateBy(
            keySelector = { commandHandler.getDayName(it.day) },
            valueTransform = { session ->
                session.intervals.map { interval ->
                    val start = interval.startMinutes
                    val end = interval.endMinutes
                    String.format(
                        NumberFormatter.locale,
                        "%02d:%02d-%02d:%02d",
                        start / 60,
                        start % 60,
                        end / 60,
                        end % 60
                    )
                }
            }
        )
        // Keys go to DayOfWeek so the converter can move the schedule between zones, then back to
        // day names below.
        val sessionsByDayOfWeek = sessionsByDay.mapKeys { commandHandler.dayMapper.toDayOfWeek(it.key) }
        // Расписание сервера переводится в часовой пояс устройства
        val localSessions = commandHandler.scheduleConverter.toLocalSchedule(
            sessionsByDayOfWeek,
            TradingTimeZone.SERVER.zoneId,
            ZoneId.systemDefault()
        )
        val localSessionsByDay = localSessions.mapKeys { commandHandler.dayMapper.toDayName(it.key) }

        // Calendar uses the device's default time zone, so "today" is the device's day, not the
        // exchange's.
        val today = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> TradingSchedule.WeekDay.SUNDAY
            Calendar.MONDAY -> TradingSchedule.WeekDay.MONDAY
            Calendar.TUESDAY -> TradingSchedule.WeekDay.TUESDAY
            Calendar.WEDNESDAY -> TradingSchedule.WeekDay.WEDNESDAY
            Calendar.THURSDAY -> TradingSchedule.WeekDay.THURSDAY
            Calendar.FRIDAY -> TradingSchedule.WeekDay.FRIDAY
            Calendar.SATURDAY -> TradingSchedule.WeekDay.SATURDAY
            else -> TradingSchedule.WeekDay.UNKNOWN
        }
        val todayName = commandHandler.getDayName(today)
        // This reads the server-side schedule, not the local one. With no session today the value
        // is null, and string interpolation then writes it as the text null.
        val todaySessions = sessionsByDay[todayName]?.joinToString(", ")
        val exchangeZone = TradingTimeZone.EET.zoneId
        val now = ZonedDateTime.now(exchangeZone)
        // The label comes from whether the zone observes daylight saving right now. The offset is
        // whole hours by integer division; 10800 seconds gives EEST (UTC+3).
        val zoneName = (if (exchangeZone.rules.isDaylightSavings(now.toInstant())) "EEST" else "EET") +
            " (UTC+" + now.offset.totalSeconds / 3600 + ")"
        val tradingHours = "$todayName $todaySessions $zoneName"

        // Значения перечислений сопоставляются со строками по порядковому номеру
        val executionType = resourceProvider.getString(
            when (instrument.executionType.ordinal) {
                // Only ordinals 2 and 3 have labels, so reordering the enum constants silently
                // changes or blanks the text.
                2 -> R.string.app_instrument_info_execution_type_instant
                3 -> R.string.app_instrument_info_execution_type_market
                else -> R.string.empty_stub
            }
        )
        // A null nominal gives a null amount; so does a null from the formatter, since the percent
        // wrap is skipped.
        val nominalAmount = instrument.nominal?.let { nominalAmount ->
            NumberFormatter.decimalFormat.format(nominalAmount)?.let { Formatter.wrapPercent(it) }
        }
        // The gaps in the ordinal list (0, 4, 5, 8, 9 and anything above 10) all fall to the empty
        // stub.
        val swapType = resourceProvider.getString(
            when (instrument.swapType.ordinal) {
                1 -> R.string.app_instrument_info_swap_type_disabled
                2 -> R.string.app_instrument_info_swap_type_in_points
                3 -> R.string.app_instrument_info_swap_type_in_base_currency
                6 -> R.string.app_instrument_info_swap_type_in_percentage_from_current_price
                7 -> R.string.app_instrument_info_swap_type_in_percentage_from_open_price
                10 -> R.string.app_instrument_info_swap_type_in_profit_currency
                else -> R.string.empty_stub
            }
        )
        // Ordinal 0 and anything above 7 show the empty stub.
        val tripleSwapDay = resourceProvider.getString(
            when (instrument.tripleSwapDay.ordinal) {
                1 -> R.string.app_instrument_info_triple_swap_day_monday
                2 -> R.string.app_instrument_info_triple_swap_day_tuesday
                3 -> R.string.app_instrument_info_triple_swap_day_wednesday
                4 -> R.string.app_instrument_info_triple_swap_day_thirsday
                5 -> R.string.app_instrument_info_triple_swap_day_friday
                6 -> R.string.app_instrument_info_triple_swap_day_saturday
                7 -> R.string.app_instrument_info_triple_swap_day_sunday
                else -> R.string.empty_stub
            }
        )
        // Falls back to MT5 when the account has no info or no server.
        val platform = account.info?.server()?.platform ?: Account.Platform.MT5

        // Arguments are positional, so their order must follow the ActiveOrderState constructor.
        return InstrumentInfoUiState.Content.ActiveOrderState(
            instrument.currencyCode,
            executionType,
            nominalAmount,
            instrument.contractSize,
            swapType,
            tripleSwapDay,
            instrument.name,
            instrument.description,
            tradingHours,
            todayName,
            sessionsByDay.toImmutableMap(),
            localSessionsByDay.toImmutableMap(),
            events,
            platform
        )
    }

    internal class InstrumentInfoFlowBuilder(
        private val result: HandlerResult,
        private val stocksResult: Result<InstrumentEvents>?,
        private val commandHandler: GetInstrumentInfoCommandHandler,
        private val command: InstrumentInfo   // нужен для запроса подписки на события инструмента
    ) {
        /**
         * The flow is cold, so every collection emits the stored result again and opens a new
         * subscription.
         */
        fun build(): Flow<HandlerResult> = flow {
            emit(result)
            val stocks = stocksResult?.getOrNull()
            // A failed or unrequested events fetch ends the flow after its single emission.
            if (stocks != null) {
                val request = EventsSubscriptionRequest(
                    commandHandler.subscriberId,
                    stocks.subscriptionKey,
                    command.symbol
                )
                // collect suspends until the store's flow ends, keeping this flow open for live
                // updates.
                commandHandler.eventsSource.store.observe(request)
                    .map { commandHandler.toEventsMessage(it) }
                    .collect(InstrumentInfoCollector(this))
            }
        }

        // ── Адаптер: пересылает сообщения о событиях в FlowCollector<HandlerResult> ──

        private class InstrumentInfoCollector(
            private val collector: FlowCollector<HandlerResult>
        ) : FlowCollector<InstrumentMessage.EventsLoaded> {

            /**
             * Each EventsLoaded message is passed on unchanged to the outer collector, so it must
             * also be a HandlerResult.
             */
            override suspend fun emit(value: InstrumentMessage.EventsLoaded) {
                collector.emit(value)
            }
        }
    }

}
