/*
 * Builds the state store behind an instrument screen and hooks a profit formatter into a shared
 * chart controller. init reads the instrument arguments from navigation, creates the initial order
 * state, wires a reducer and a fixed list of handlers into a StoreImpl, launches it in
 * viewModelScope and sends the current account id. The profit callback reads the store state, the
 * emitted position and the account on each call, so it uses the latest values. onCleared detaches
 * the callback only while the chart controller still holds this instance's callback. Factory
 * resolves every dependency from its providers each time it is invoked.
 */
package com

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal

class InstrumentPnlViewModel(
    navigation: Navigation,
    pnlEventFlow: PnlEventFlow,
    contextEventDispatcher: InstrumentHandlerContext,
    tradeEventDispatcher: TradeEventDispatcher,
    orderEventDispatcher: OrderEventDispatcher,
    pnlSignalFlow: PnlSignalFlow,
    pnlValueFlow: PnlValueFlow,
    closeOrderEventDispatcher: CloseOrderEventDispatcher,
    limitOrderEventDispatcher: LimitOrderEventDispatcher,
    specificationsFlow: AmountCalculator,
    pnlValuesFlow: PnlValuesFlow,
    pendingClosureFlow: PendingClosureFlow,
    orderHistoryFlow: OrderHistoryFlow,
    accountInfoFlow: AccountInfoFlow,
    navigationArgumentsFlow: NavigationArgumentsFlow,
    slTpEventDispatcher: OpenPositionUseCase,
    positionEventDispatcher: OpenPendingOrderCommandHandler,
    delayMandateEventDispatcher: DelayMandateEventDispatcher,
    quoteEventDispatcher: QuoteEventDispatcher,
    signInResultDispatcher: SignInResultDispatcher,
    processedStatusChecker: GetInstrumentInfoCommandHandler,
    tradePriceDialogStateFlow: TradePriceDialogStateFlow,
    tradeVolumeFlow: ScreenStateProducer,
    tradeViewModel: TradeViewModel,
    tradePriceViewModel: TradePriceViewModel,
    orderTypeStateFlow: OrderTypeState,
    pnlCallbackImpl: PnlCallbackImpl,
    accountValueFlow: AccountValueFlow,
    paywallEventDispatcher: PaywallEventDispatcher,
    instrumentDetailsFlow: InstrumentDetailsFlow,
    amountAndPriceEventDispatcher: AmountAndPriceEventDispatcher,
    withdrawalEventDispatcher: WithdrawalEventDispatcher,
    tickerStateFlow: TickerStateFlow,
    settingsStore: SettingsStore,
    browserUiEventDispatcher: BrowserUiEventDispatcher,
    authStateFlow: AuthStateFlow,
    settingsStateHolder: SettingsStateHolder,
    deployedContractFlow: AccountSession,
    configProvider: QuantityCalculator,
    positionEmitter: PositionEmitter,
    sharedStateProvider: ChartController,
) : ViewModel() {

    // Holds the SettingsStore argument. This is not the settingsStore field below, which holds the
    // AccountSession.
    private val quoteSource: SettingsStore

    private val tradeSource: BrowserUiEventDispatcher

    private val accountState: AuthStateFlow

    private val stateHolder: SettingsStateHolder

    // Holds the AccountSession passed as deployedContractFlow. pnlCallback reads the account from
    // its supplier on every call.
    private val settingsStore: AccountSession


    // The QuantityCalculator that pnlCallback uses to compute profit.
    private val pnlCalculator: QuantityCalculator

    // Source of the current position. pnlCallback reads its latest value and ignores it unless the
    // id matches.
    private val positionStore: PositionEmitter


    // Chart controller that receives pnlCallback. onCleared checks it again to detach.
    private val sharedState: ChartController

    // Arguments of the instrument destination, resolved once in init. Construction fails if they
    // are absent.
    val instrumentArgs: InstrumentArgs

    // The screen's state store, started in init and fed events through send.
    private val pnlFlow: StoreImpl<OrderState, HandlerResult, HandlerResult, Effect, Command>

    // Formats the profit of the given order at the given price, or returns null when data is missing
    private val pnlCallback: suspend (Long, Double) -> String?


    init {

        quoteSource = settingsStore
        tradeSource = browserUiEventDispatcher
        accountState = authStateFlow
        stateHolder = settingsStateHolder

        this.settingsStore = deployedContractFlow


        this.pnlCalculator = configProvider

        this.positionStore = positionEmitter


        this.sharedState = sharedStateProvider


        // find returns a nullable result. When the destination is missing, the error is logged and
        // a NullPointerException is thrown, so this view model cannot be created outside that
        // destination.
        instrumentArgs = navigation.find(InstrumentDestination) as InstrumentArgs? ?: run {
            Logger3.reportError("Destination not found, use destinationViewModel instead of metroViewModel")
            throw NullPointerException()
        }

        val mode = instrumentArgs.mode()

        val symbolId = instrumentArgs.symbolId()

        val symbol = instrumentArgs.symbol()

        val tradePriceAllowed = instrumentArgs.tradePriceAllowed()

        val volumeNavigationArgs = instrumentArgs.volumeArgs()

        val authData = deployedContractFlow.accountHolder.supplier.invoke() as Account

        // isMt4 is false when serverInfo or its settings are null.
        val isMt4 = authData.serverInfo?.settings()?.platform == Account.Platform.MT4

        val instrumentAccessConfiguration = OrderState.Initial(
            symbolId,
            tradePriceAllowed,
            symbol,
            0L,
            mode,
            volumeNavigationArgs,
            isMt4
        )

        // Inside init, settingsStore refers to the SettingsStore constructor parameter, not the
        // AccountSession field, because parameters shadow properties here.
        val dialogReducerImpl = InstrumentReducer(pnlEventFlow, settingsStore)

        pnlFlow = StoreImpl(
            instrumentAccessConfiguration,
            dialogReducerImpl,
            listOf(
                contextEventDispatcher,
                tradeEventDispatcher,
                orderEventDispatcher,
                pnlSignalFlow,
                pnlValueFlow,
                closeOrderEventDispatcher,
                limitOrderEventDispatcher,
                specificationsFlow,
                pnlValuesFlow,
                pendingClosureFlow,
                orderHistoryFlow,
                accountInfoFlow,
                navigationArgumentsFlow,
                slTpEventDispatcher,
                positionEventDispatcher,
                delayMandateEventDispatcher,
                quoteEventDispatcher,
                signInResultDispatcher,
                tradeVolumeFlow,
                tradePriceDialogStateFlow,
                tradeViewModel,
                tradePriceViewModel,
                processedStatusChecker,
                orderTypeStateFlow,
                pnlCallbackImpl,
                accountValueFlow,
                paywallEventDispatcher,
                instrumentDetailsFlow,
                amountAndPriceEventDispatcher,
                withdrawalEventDispatcher,
                tickerStateFlow
            )
        )

        // Returns null when the state is not ActiveOrderState, when instrument data is missing,
        // when the emitted position's id differs from orderId, or when the position has no price
        // or amount. For example, orderId 7 while the position has id 9 gives null.
        pnlCallback = callback@{ orderId, price ->

            val state = (pnlFlow.state.value as? OrderState.ActiveOrderState)?.instrumentSection

            val instrumentData = state?.instrumentData

            val position = (positionStore.current.value as OrderRecord?)
                ?.takeIf { it.id == orderId }


            // The explicit this selects the AccountSession field. The account is read again on
            // each call, not captured once.
            val account = this.settingsStore.accountHolder.supplier.invoke() as Account

            val units = position?.price

            val volume = position?.amount

            if (position == null || instrumentData == null || units == null || volume == null) {
                return@callback null
            }

            val isBuy = position.side.isBuy()

            // The position's price is the entry price and price is the current one. Both go
            // through toString, so a double of 1.1 becomes BigDecimal "1.1" rather than its exact
            // binary expansion. A null result from the calculator yields null.
            val result = pnlCalculator.calculate(
                account,
                instrumentData,
                isBuy,
                BigDecimal(price.toString()),
                volume,
                BigDecimal(units.toString())
            )
                ?.let { NumberFormatter.format(it, null, 0, 15) }

            result

        }


        // Running in viewModelScope ties the store's work to this view model, which is cancelled
        // when it is cleared.
        pnlFlow.launch(viewModelScope)

        // The account id is read again from the supplier rather than taken from authData.
        pnlFlow.send(
            HandlerResult.SetAccount(
                (deployedContractFlow.accountHolder.supplier.invoke() as Account).id
            )
        )

        // The callback is set on the controller and on the current chart model if one exists. A
        // model created later is not updated here.
        sharedStateProvider.pnlCallback = pnlCallback

        sharedStateProvider.getChartModel()?.let { model ->
            model.priceChangeListener = pnlCallback
        }

    }

    override fun onCleared() {
        super.onCleared()

        // The identity check leaves the controller alone if another instance has since replaced
        // the callback with its own.
        sharedState
            .takeIf { it.pnlCallback === pnlCallback }
            ?.let {
                it.pnlCallback = null
                it.getChartModel()?.let { model ->
                    model.priceChangeListener = null
                }
            }

    }


    // Constructor parameter names are shifted against their types. invoke maps by type, so, for
    // example, tradeEventDispatcher produces the InstrumentHandlerContext.
    @FactoryMarker
    class Factory(
        private val savedStateHandle: SavedStateHolder,
        private val tradeEventDispatcher: InstrumentHandlerContext.Factory,
        private val orderEventDispatcher: TradeEventDispatcher.Factory,
        private val pnlSignalFlow: OrderEventDispatcher.Factory,
        private val pnlValueFlow: PnlSignalFlow.Factory,
        private val closeOrderEventDispatcher: PnlValueFlow.Factory,
        private val limitOrderEventDispatcher: CloseOrderEventDispatcher.Factory,
        private val specificationsFlow: LimitOrderEventDispatcher.Factory,
        private val pnlValuesFlow: AmountCalculator.AmountCalculatorFactory,
        private val pendingClosureFlow: PnlValuesFlow.Factory,
        private val orderHistoryFlow: PendingClosureFlow.Factory,
        private val accountInfoFlow: OrderHistoryFlow.Factory,
        private val navigationArgumentsFlow: AccountInfoFlow.Factory,
        private val slTpEventDispatcher: NavigationArgumentsFlow.Factory,
        private val positionEventDispatcher: OpenPositionUseCase.Factory,
        private val delayMandateEventDispatcher: OpenPendingOrderCommandHandler.Factory,
        private val quoteEventDispatcher: DelayMandateEventDispatcher.Factory,
        private val signInResultDispatcher: QuoteEventDispatcher.Factory,
        private val processedStatusChecker: SignInResultDispatcher.Factory,
        private val eventListenerStateFlow: GetInstrumentInfoCommandHandler.Factory,
        private val tradePriceDialogStateFlow: TradePriceDialogStateFlow.Factory,
        private val tradeVolumeFlow: ScreenStateProducer.StateFactory,
        private val tradeViewModel: TradeViewModel.Factory,
        private val tradePriceViewModel: TradePriceViewModel.Factory,
        private val pnlCallbackImpl: PnlCallbackImpl.Factory,
        private val accountSummary: AccountValueFlow.Factory,
        private val getInstrumentTickerDetailsUseCase: PaywallEventDispatcher.Factory,
        private val instrumentDetailsFlow: InstrumentDetailsFlow.Factory,
        private val amountAndPriceEventDispatcher: AmountAndPriceEventDispatcher.Factory,
        private val withdrawalEventDispatcher: WithdrawalEventDispatcher.Factory,
        private val tickerStateFlow: TickerStateFlow.Factory,
        private val settingsStore: SettingsStore.Factory,
        private val browserUiEventDispatcher: BrowserUiEventDispatcher.Factory,
        private val authStateFlow: AuthModule.AccountProvider,
        private val settingsStateHolder: AuthModule.DeviceProvider,
        private val deployedContractFlow: ProviderSupplier<AccountSession>,
        private val configProvider: ProviderSupplier<QuantityCalculator>,
        private val positionEmitter: ProviderSupplier<PositionEmitter>,
        private val sharedStateProvider: ProviderSupplier<ChartController>,
    ) : Provider<InstrumentPnlViewModel> {

        // An object invoked as a function to produce the PnlEventFlow.
        private val instrumentTrigger: PnlEventFlow.InstrumentTrigger =
            PnlEventFlow.InstrumentTrigger

        // An object invoked as a function to produce the OrderTypeState.
        private val orderTypeStateFlow: OrderTypeState.OrderTypeStateFlow =
            OrderTypeState.OrderTypeStateFlow

        // Each call builds a new view model and resolves every provider again. A provider
        // returning another type fails its cast with ClassCastException, and so does a saved state
        // value that is not Navigation.
        override fun invoke(): InstrumentPnlViewModel {
            return InstrumentPnlViewModel(
                navigation = savedStateHandle.value as Navigation,
                pnlEventFlow = instrumentTrigger(),
                contextEventDispatcher = tradeEventDispatcher.invoke() as InstrumentHandlerContext,
                tradeEventDispatcher = orderEventDispatcher.invoke() as TradeEventDispatcher,
                orderEventDispatcher = pnlSignalFlow.invoke() as OrderEventDispatcher,
                pnlSignalFlow = pnlValueFlow.invoke() as PnlSignalFlow,
                pnlValueFlow = closeOrderEventDispatcher.invoke() as PnlValueFlow,
                closeOrderEventDispatcher = limitOrderEventDispatcher.invoke() as CloseOrderEventDispatcher,
                limitOrderEventDispatcher = specificationsFlow.invoke() as LimitOrderEventDispatcher,
                specificationsFlow = pnlValuesFlow.invoke() as AmountCalculator,
                pnlValuesFlow = pendingClosureFlow.invoke() as PnlValuesFlow,
                pendingClosureFlow = orderHistoryFlow.invoke() as PendingClosureFlow,
                orderHistoryFlow = accountInfoFlow.invoke() as OrderHistoryFlow,
                accountInfoFlow = navigationArgumentsFlow.invoke() as AccountInfoFlow,
                navigationArgumentsFlow = slTpEventDispatcher.invoke() as NavigationArgumentsFlow,
                slTpEventDispatcher = positionEventDispatcher.invoke() as OpenPositionUseCase,
                positionEventDispatcher = delayMandateEventDispatcher.invoke() as OpenPendingOrderCommandHandler,
                delayMandateEventDispatcher = quoteEventDispatcher.invoke() as DelayMandateEventDispatcher,
                quoteEventDispatcher = signInResultDispatcher.invoke() as QuoteEventDispatcher,
                signInResultDispatcher = processedStatusChecker.invoke() as SignInResultDispatcher,
                processedStatusChecker = eventListenerStateFlow.invoke() as GetInstrumentInfoCommandHandler,
                tradePriceDialogStateFlow = tradePriceDialogStateFlow.invoke() as TradePriceDialogStateFlow,
                tradeVolumeFlow = tradeVolumeFlow.invoke() as ScreenStateProducer,
                tradeViewModel = tradeViewModel.invoke() as TradeViewModel,
                tradePriceViewModel = tradePriceViewModel.invoke() as TradePriceViewModel,
                orderTypeStateFlow = orderTypeStateFlow(),
                pnlCallbackImpl = pnlCallbackImpl.invoke() as PnlCallbackImpl,
                accountValueFlow = accountSummary.invoke() as AccountValueFlow,
                paywallEventDispatcher = getInstrumentTickerDetailsUseCase.invoke() as PaywallEventDispatcher,
                instrumentDetailsFlow = instrumentDetailsFlow.invoke() as InstrumentDetailsFlow,
                amountAndPriceEventDispatcher = amountAndPriceEventDispatcher.invoke() as AmountAndPriceEventDispatcher,
                withdrawalEventDispatcher = withdrawalEventDispatcher.invoke() as WithdrawalEventDispatcher,
                tickerStateFlow = tickerStateFlow.invoke() as TickerStateFlow,
                settingsStore = settingsStore.invoke() as SettingsStore,
                browserUiEventDispatcher = browserUiEventDispatcher.invoke() as BrowserUiEventDispatcher,
                authStateFlow = authStateFlow.invoke(),
                settingsStateHolder = settingsStateHolder.invoke() as SettingsStateHolder,
                deployedContractFlow = deployedContractFlow(),
                configProvider = configProvider(),
                positionEmitter = positionEmitter(),
                sharedStateProvider = sharedStateProvider(),
            )
        }

    }

}
