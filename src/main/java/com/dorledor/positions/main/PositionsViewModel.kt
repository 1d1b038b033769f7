/*
 * Builds the positions screen's MVU store when the ViewModel is created. It reads the current
 * account and the navigation destination, derives a starting PositionsState, and passes that
 * state, the update wrapped with the analytics observer, and the command handlers to a Store. For
 * MT5 accounts the state is prefilled from values the handlers expose synchronously (open
 * positions, symbol filters, pending orders, chart statuses, closing-deals period); other accounts
 * get only the page and the isDemo flag. The file-level suppressions let the code use
 * CloseableCoroutineScope from the lifecycle library's internal package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.positions.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.accounts.models.Account
import com.dorledor.positions.main.mvu.ListenPositionClosingCommandHandler
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.positions.main.mvu.PositionsEffect
import com.dorledor.positions.main.mvu.PositionsEffectHandler
import com.dorledor.positions.main.mvu.PositionsUpdate
import com.dorledor.positions.main.mvu.commandHandler.CheckTradeStatusCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.CloseAllPositionsCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.CloseOrderCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.ClosePositionCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.FilterOpenPositionsCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.InitOpenPositionsCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.InitPendingOrdersCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.ListenAccountServerTypeUpdatesCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.ListenClosingDealsAccountUpdatesCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.LoadClosingDealsCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.LoadPnlCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.SaveOpenPositionsFilterCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.UpdateChartSettingsCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.UpdateClosingDealsPeriodFilterCommandHandler
import com.dorledor.positions.main.mvu.commandHandler.UpdatePositionsPageCommandHandler
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import javax.inject.Inject

/**
 * Handlers taken as plain parameters are used only when the store's handler list is built, while
 * the private properties are also read during init to seed the state; effectHandler and
 * tradingOnboardingUiContract stay public.
 */
@HiltViewModel
internal class PositionsViewModel @Inject constructor(
    update: PositionsUpdate,
    loadClosingDealsCommandHandler: LoadClosingDealsCommandHandler,
    closePositionCommandHandler: ClosePositionCommandHandler,
    closeOrderCommandHandler: CloseOrderCommandHandler,
    closeAllPositionsCommandHandler: CloseAllPositionsCommandHandler,
    checkTradeStatusCommandHandler: CheckTradeStatusCommandHandler,
    listenClosingDealsAccountUpdatesCommandHandler: ListenClosingDealsAccountUpdatesCommandHandler,
    loadPnlCommandHandler: LoadPnlCommandHandler,
    listenPositionClosingCommandHandler: ListenPositionClosingCommandHandler,
    saveOpenPositionsFilterCommandHandler: SaveOpenPositionsFilterCommandHandler,
    savedStateHandle: SavedStateHandle,
    private val chartSettingsHandler: UpdateChartSettingsCommandHandler,
    private val updatePositionsPageCommandHandler: UpdatePositionsPageCommandHandler,
    private val accountServerTypeHandler: ListenAccountServerTypeUpdatesCommandHandler,
    private val initOpenPositionsCommandHandler: InitOpenPositionsCommandHandler,
    private val initPendingOrdersCommandHandler: InitPendingOrdersCommandHandler,
    private val closingDealsPeriodFilterHandler: UpdateClosingDealsPeriodFilterCommandHandler,
    private val filterOpenPositionsHandler: FilterOpenPositionsCommandHandler,
    val effectHandler: PositionsEffectHandler,
    private val analyticsObserver: PositionsAnalyticsObserver,
    val tradingOnboardingUiContract: TradingOnboardingUiContract,
    private val accountSettingsOnboardingUiContract: AccountSettingsOnboardingUiContract,
): ViewModel() {

    // Assigned exactly once in init, after the initial state has been computed.
    val store: Store<PositionsState, PositionsEvent, PositionsEvent, PositionsCommand, PositionsEffect>

    init {
        val state = run {
            val account = accountServerTypeHandler.account
            val isMT5 = account.extras?.server?.serverType == Account.ServerType.MT5
            // A missing destination makes requireNotNull throw, and the cast on the next line
            // throws if the stored destination is not a PositionsDestination.
            val destination = requireNotNull(savedStateHandle.get<BaseDestination>("KEY_DESTINATION"))
            // An explicit initialPage from the destination wins; when it is null the page
            // handler's initial value is used.
            val currentPage = (destination as PositionsDestination).initialPage ?: updatePositionsPageCommandHandler.initialState
            if (isMT5) {
                // The second component of the pair is used both as the state's currencyCode and as
                // the first argument to calculatePnl.
                val (openPositionsUiItems: List<PositionsState.OpenPositionUi>, pageSortOrder) = initOpenPositionsCommandHandler.initialOpenPositions
                // The filtered list drives the OPEN count, the displayed Lce content and the PnL,
                // while the unfiltered list is kept as openPositions.
                val openPositionsFilterUiItems = filterOpenPositionsHandler.filterPositions(openPositionsUiItems)
                val symbolList = mutableListOf<PositionsState.SymbolFilter>()
                // Each symbol saved in the filter repository becomes one SymbolFilter, in the
                // repository's order.
                filterOpenPositionsHandler.openPositionsFilterRepo.symbols.value.forEach {
                    // The display name is taken from the first filtered position with the same
                    // symbol; if no filtered position matches, the raw symbol value is used as the
                    // name too.
                    val symbolUiName = openPositionsFilterUiItems.find { item -> item.symbol == it.value }?.name ?: it.value
                    symbolList += PositionsState.SymbolFilter(it.value, symbolUiName)
                }
                // Only the filtered positions feed the total, so a symbol filter changes the shown
                // PnL.
                val totalPnl = FilterOpenPositionsCommandHandler.calculatePnl(pageSortOrder, openPositionsFilterUiItems)
                val pendingOrdersState = initPendingOrdersCommandHandler.initialState
                // The open-positions chart status is taken from initialPreviousStatus and the
                // pending-orders status from initialState.
                val definePositionsState: PositionsState.ChartStatus = chartSettingsHandler.initialPreviousStatus
                val defineOrdersState: PositionsState.ChartStatus = chartSettingsHandler.initialState
                val period = closingDealsPeriodFilterHandler.initialState
                // Page counts start with the filtered open count, the pending order count (0 when
                // the pending state holds no content, e.g. while loading) and 0 for closed deals.
                PositionsState(
                    pageCounts = persistentListOf(
                        PositionsPage.OPEN to openPositionsFilterUiItems.size,
                        PositionsPage.ORDERS to (pendingOrdersState.getContentOrNull()?.size ?: 0),
                        PositionsPage.CLOSED to 0,
                    ),
                    page = currentPage,
                    isDemo = false,
                    openPositions = openPositionsUiItems.toPersistentList(),
                    openPositionsLce = LceState.Content(openPositionsFilterUiItems.toPersistentList(), false),
                    selectedSymbolFilters = symbolList.toPersistentList(),
                    currencyCode = pageSortOrder,
                    openPositionsPnl = totalPnl,
                    openChartStatus = definePositionsState,
                    pendingOrdersLce = pendingOrdersState,
                    pendingChartStatus = defineOrdersState,
                    periodFilter = period,
                )
            } else {
                // Accounts on servers other than MT5 only get the page and the depo flag
                PositionsState(
                    page = currentPage,
                    isDemo = true,
                )
            }
        }
        // Update.withObserver wraps the update with analyticsObserver; every listed handler is
        // given to the store, including the ones only passed in as constructor parameters.
        store = Store(
            initialState = state,
            update = Update.withObserver(update, analyticsObserver),
            commandHandlers = listOf(
                initOpenPositionsCommandHandler,
                initPendingOrdersCommandHandler,
                accountServerTypeHandler,
                chartSettingsHandler,
                updatePositionsPageCommandHandler,
                filterOpenPositionsHandler,
                saveOpenPositionsFilterCommandHandler,
                loadClosingDealsCommandHandler,
                closeOrderCommandHandler,
                closePositionCommandHandler,
                closeAllPositionsCommandHandler,
                checkTradeStatusCommandHandler,
                listenClosingDealsAccountUpdatesCommandHandler,
                loadPnlCommandHandler,
                closingDealsPeriodFilterHandler,
                listenPositionClosingCommandHandler,
            )
        ).apply {
            // The cast is needed because bindScope takes a CloseableCoroutineScope; binding to
            // viewModelScope ties the store's coroutines to the ViewModel's lifetime.
            bindScope(scope = viewModelScope as CloseableCoroutineScope)
            // Init is sent only after the scope is bound, so commands it produces already have a
            // scope to run in.
            send(PositionsEvent.Init)
        }
    }
}
