/*
 * Handles an open-position request by starting a traced transaction and passing the command
 * together with that transaction to the injected PositionSettingsStore, whose result is returned
 * unchanged. The class registers with its AbstractMapper base under the OpenPositionRequest class
 * token. A nested Factory holds one provider per constructor dependency and assembles a fresh use
 * case from them on each invoke, so all twelve dependencies are resolved in one call.
 */
package com

import kotlinx.coroutines.coroutineScope

public class OpenPositionUseCase(
    public val authGateway: TradingRepository,
    public val walletStore: AccountsRepo,
    public val orderBook: Analytics,
    public val priceFeed: TradingStreamManager,
    public val clock: TradingChartPreferences,
    public val logger: VolumePreferenceStore,
    public val accountRepo: NotificationSender,
    public val sessionRepo: SessionRepository,
    public val transactionRunner: ScreenSettings,
    public val settingsStore: PositionSettingsStore,
    public val dispatcherProvider: StringResolver2,
    public val retryPolicy: QuantityCalculator
) : AbstractMapper<Commands.OpenPositionRequest, Commands, HandlerResult>(
    Commands.OpenPositionRequest::class, false
) {

    public override suspend fun executeOpenPosition(command: Commands.OpenPositionRequest): HandlerResult {
        // Tracing is switched on in the options before the transaction is created, so the
        // transaction starts in the ON state.
        val options = TraceOptions().apply { state = TraceState.ON }
        val transaction = Tracing.startTransaction("openPosition", "app.transaction", options)
        // coroutineScope suspends until every coroutine started inside it finishes, and a failure
        // in any of them cancels the rest and is rethrown here, so the store's work cannot outlive
        // this call.
        return coroutineScope {
            settingsStore.openPosition(command, transaction)
        }
    }

    /**
     * Only the third flag varies, taken from canReopen, while the other two flags are always true;
     * the message is looked up from Strings.genericError on each call.
     */
    public suspend fun failureResult(canReopen: Boolean): HandlerResult {
        val message = loadString(Strings.genericError)
        return HandlerResult.HandlerFailure(message, true, canReopen, true)
    }

    @Keep
    public class Factory(
        authGateway: ProviderSource<TradingRepository>,
        walletStore: ProviderSource<AccountsRepo>,
        orderBook: ProviderSource<Analytics>,
        priceFeed: ProviderSource<TradingStreamManager>,
        clock: ProviderSource<TradingChartPreferences>,
        logger: ProviderSource<VolumePreferenceStore>,
        accountRepo: ProviderSource<NotificationSender>,
        sessionRepo: ProviderSource<SessionRepository>,
        transactionRunner: ProviderSource<ScreenSettings>,
        settingsStore: ProviderSource<PositionSettingsStore>,
        dispatcherProvider: ProviderSource<StringResolver2>,
        retryPolicy: ProviderSource<QuantityCalculator>
    ) : Provider<OpenPositionUseCase> {
        /**
         * Each ProviderSource is stored under the wider Provider type, and nothing is resolved
         * until invoke runs.
         */
        public val authGateway: Provider<TradingRepository> = authGateway
        public val walletStore: Provider<AccountsRepo> = walletStore
        public val orderBook: Provider<Analytics> = orderBook
        public val priceFeed: Provider<TradingStreamManager> = priceFeed
        public val clock: Provider<TradingChartPreferences> = clock
        public val logger: Provider<VolumePreferenceStore> = logger
        public val accountRepo: Provider<NotificationSender> = accountRepo
        public val sessionRepo: Provider<SessionRepository> = sessionRepo
        public val transactionRunner: Provider<ScreenSettings> = transactionRunner
        public val settingsStore: Provider<PositionSettingsStore> = settingsStore
        public val dispatcherProvider: Provider<StringResolver2> = dispatcherProvider
        public val retryPolicy: Provider<QuantityCalculator> = retryPolicy

        /**
         * Every provider is invoked again on each call, so each call builds a new use case;
         * whether the dependencies themselves are shared depends on those providers.
         */
        public override operator fun invoke(): OpenPositionUseCase =
            OpenPositionUseCase(
                authGateway = authGateway.invoke(),
                walletStore = walletStore.invoke(),
                orderBook = orderBook.invoke(),
                priceFeed = priceFeed.invoke(),
                clock = clock.invoke(),
                logger = logger.invoke(),
                accountRepo = accountRepo.invoke(),
                sessionRepo = sessionRepo.invoke(),
                transactionRunner = transactionRunner.invoke(),
                settingsStore = settingsStore.invoke(),
                dispatcherProvider = dispatcherProvider.invoke(),
                retryPolicy = retryPolicy.invoke()
            )
    }
}
