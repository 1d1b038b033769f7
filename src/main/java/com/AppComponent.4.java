/*
 * Builds the app's dependency graph: bindFirstGroup and bindSecondGroup each turn the component's
 * final input suppliers into wrapped provider suppliers for repositories, calculators, presenters
 * and per-platform sources, and store them in the non-final fields. Some suppliers are chained
 * through these fields, so bindFirstGroup must run before bindSecondGroup, and each method must
 * keep its own order of assignments. Every per-platform choice follows one pattern: factories go
 * into a LinkedHashMap keyed by a Platform enum, the map is wrapped in a MapProvider, and the map
 * is handed with platformProvider to a selector factory. The nested ScopeComponent reads the
 * finished fields through the outer instance to build scope-level suppliers and a service map of
 * three screen and service entries.
 */
package com;

import com.common.notifications.push.SimpleMessagingService;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The class implements every module and entry-point interface itself, but the bind methods never
 * call those interfaces on this object; they cast modulesInstance.instance to each module type
 * instead.
 */
@Keep2
public final class AppComponent implements BaseComponent, MarketsModule, IdentityModule, MarketDataModule, StoreModule,
        AuthModule, NetworkModule, EconomicCalendarModule, PaymentsModule, SupportModule, AppIdModule, AppInfoModule,
        DepositEntryPoints, AnalyticsModule, ConfigModule, CoordinatorModule, WebSocketModule, WithdrawalEntryPoints,
        LocaleModule, LoggingModule, ActivityModule, PushModule, TerminalModule, NavigationModule, MarketsUiModule,
        NewsModule, NotificationsModule, KycEntryPoints, MarketSearchModule, AppModule, ProfileEntryPoints, UserModule,
        MainModule, PreferencesModule, WalletModule, TerminalUiModule, TradingModule, AccountModule, ProfileModule,
        ChartUiModule, HistoryModule, HistoryUiModule, TradeDialogModule, TradeModule, CalendarModule, ApiModule,
        CopyTradingModule, StrategyModule, FeatureFlagsModule, FirebaseModule, ImageModule, OnboardingModule,
        ReferralModule, SecurityModule, SessionModule, StorageModule, WatchlistUiModule, WatchlistModule,
        TournamentUiModule, HistoryDataModule, TournamentModule, AttributionModule, WithdrawalModule,
        SettingsEntryPoints, SupportEntryPoints, SecurityEntryPoints, NotificationsEntryPoints, PromoEntryPoints,
        AccountEntryPoints, AuthEntryPoints, BonusEntryPoints, CalendarEntryPoints, ChartEntryPoints, ChatEntryPoints,
        DocumentsEntryPoints, EducationEntryPoints, FavoritesEntryPoints, HistoryEntryPoints, MarketsEntryPoints,
        NewsEntryPoints, OnboardingEntryPoints, OrdersEntryPoints, PaymentsEntryPoints, PortfolioEntryPoints,
        PositionsEntryPoints, ReferralEntryPoints, SearchEntryPoints, SignalsEntryPoints, TerminalEntryPoints,
        UpdateModule, AppStartModule, PinCodeModule, VerificationModule, VideoModule, BiometricModule, BannerModule,
        LeaderboardEntryPoints, AppearanceModule, WidgetModule, LoginEntryPoints {
    // Each non-final field from here through balanceInteractorProvider is assigned by exactly one
    // of the two bind methods. Until that method has run, a field holds only its earlier value.
    @NotNull
    public ProviderSupplier currencyFormatterProvider;
    @NotNull
    public ProviderSupplier depositRepositoryProvider;
    @NotNull
    public ProviderSupplier favoritesRepositoryProvider;
    @NotNull
    public ProviderSupplier instrumentRepositoryProvider;
    @NotNull
    public ProviderSupplier leverageRepositoryProvider;
    @NotNull
    public ProviderSupplier preferencesProvider;
    @NotNull
    public ProviderSupplier orderValidatorProvider;
    @NotNull
    public ProviderSupplier orderRepositoryProvider;
    @NotNull
    public ProviderSupplier marginCalculatorProvider;
    @NotNull
    public ProviderSupplier positionSourceProvider;
    @NotNull
    public ProviderSupplier profitCalculatorProvider;
    @NotNull
    public ProviderSupplier sessionStateProvider;
    @NotNull
    public ProviderSupplier settingsRepositoryProvider;
    @NotNull
    public ProviderSupplier themeRepositoryProvider;
    @NotNull
    public ProviderSupplier watchlistProvider;
    @NotNull
    public ProviderSupplier pushTokenRepositoryProvider;
    @NotNull
    public ProviderSupplier tradeStateHolderProvider;
    @NotNull
    public ProviderSupplier dealsRepositoryProvider;
    @NotNull
    public ProviderSupplier streamingClientProvider;
    @NotNull
    public ProviderSupplier tournamentProvider;
    @NotNull
    public ProviderSupplier swapSourceProvider;
    @NotNull
    public ProviderSupplier tickStreamProvider;
    @NotNull
    public ProviderSupplier symbolSpecRepositoryProvider;
    @NotNull
    public ProviderSupplier historySourceProvider;
    @NotNull
    public ProviderSupplier historyInteractorProvider;
    @NotNull
    public ProviderSupplier withdrawalRepositoryProvider;
    @NotNull
    public ProviderSupplier flagsProvider;
    @NotNull
    public ProviderSupplier calendarRepositoryProvider;
    @NotNull
    public ProviderSupplier positionsProvider;
    @NotNull
    public ProviderSupplier marketStatusRepositoryProvider;
    @NotNull
    public ProviderSupplier networkMonitorProvider;
    @NotNull
    public ProviderSupplier portfolioInteractorProvider;
    @NotNull
    public ProviderSupplier ratingTrackerProvider;
    @NotNull
    public ProviderSupplier statementSourceProvider;
    @NotNull
    public ProviderSupplier analyticsTrackerProvider;
    @NotNull
    public ProviderSupplier quoteStreamSourceProvider;
    @NotNull
    public ProviderSupplier terminalPresenterProvider;
    @NotNull
    public ProviderSupplier appLifecycleTrackerProvider;
    @NotNull
    public ProviderSupplier quoteSourceSelectorProvider;
    @NotNull
    public ProviderSupplier timeSourceProvider;
    @NotNull
    public ProviderSupplier priceAlertManagerProvider;
    // Stored here so that bindFirstGroup can build the balance repository and the balance
    // interactor from the same profile state factory object.
    @NotNull
    public ProfileModule.ProfileStateFactory profileStateFactory;
    @NotNull
    public ProviderSupplier balanceRepositoryProvider;
    @NotNull
    public ProviderSupplier balanceInteractorProvider;
    // The final fields from here on are inputs. The shown methods only read them and never
    // reassign them.
    @NotNull
    public final InstanceProvider appInstance;
    @NotNull
    public final InstanceProvider modulesInstance;
    @NotNull
    public final ValueProvider appContextProvider;
    @NotNull
    public final ValueProvider resourcesProvider;
    @NotNull
    public final ValueProvider applicationProvider;
    @NotNull
    public final ValueProvider dispatchersProvider;
    @NotNull
    public final ValueProvider coroutineScopeProvider;
    @NotNull
    public final BaseComponent.Dependencies dependencies;
    @NotNull
    public final ProviderSupplier loggerProvider;
    @NotNull
    public final ProviderSupplier apiServiceProvider;
    @NotNull
    public final ProviderSupplier jsonProvider;
    @NotNull
    public final ProviderSupplier stringResourcesProvider;
    @NotNull
    public final ProviderSupplier accountsProvider;
    @NotNull
    public final ProviderSupplier userProvider;
    @NotNull
    public final HistoryModule.ConfigFactory historyConfigFactory;
    @NotNull
    public final ProviderSupplier localeProvider;
    @NotNull
    public final ProviderSupplier quoteRepositoryProvider;
    @NotNull
    public final ProviderSupplier instrumentsProvider;
    @NotNull
    public final ProviderSupplier chartSettingsProvider;
    @NotNull
    public final ProviderSupplier serverTimeProvider;
    @NotNull
    public final ProviderSupplier databaseProvider;
    @NotNull
    public final ProviderSupplier tradeSettingsProvider;
    @NotNull
    public final ProviderSupplier calendarApiProvider;
    @NotNull
    public final ProviderSupplier featureFlagsProvider;
    @NotNull
    public final ProviderSupplier coroutineDispatcherProvider;
    @NotNull
    public final ProviderSupplier orderSettingsProvider;
    @NotNull
    public final ProviderSupplier currencyProvider;
    @NotNull
    public final ProviderSupplier notificationsProvider;
    @NotNull
    public final WalletModule.WalletFactory walletFactory;
    @NotNull
    public final ProviderSupplier storageProvider;
    @NotNull
    public final ProviderSupplier terminalStateProvider;
    @NotNull
    public final TerminalModule.ConfigFactory terminalConfigFactory;
    @NotNull
    public final ProviderSupplier accountTypeProvider;
    @NotNull
    public final ProviderSupplier instrumentDaoProvider;
    @NotNull
    public final ProviderSupplier platformProvider;
    @NotNull
    public final ProviderSupplier mt4ClientProvider;
    @NotNull
    public final ProviderSupplier tradeApiProvider;
    @NotNull
    public final ProviderSupplier pushTokenStorageProvider;
    @NotNull
    public final ProviderSupplier pushHandlerProvider;
    @NotNull
    public final ProviderSupplier tradeRequestsProvider;
    @NotNull
    public final ProviderSupplier deepLinkProvider;
    @NotNull
    public final ProviderSupplier terminalSettingsProvider;
    @NotNull
    public final ChartSettings.Factory chartSettingsFactory;
    @NotNull
    public final ProviderSupplier dialogSettingsProvider;
    @NotNull
    public final ProviderSupplier terminalRouterProvider;
    @NotNull
    public final ProviderSupplier mt4MarginProvider;
    @NotNull
    public final TradingModule.ScopeEventFactory scopeEventFactory;
    @NotNull
    public final ProviderSupplier mt5ClientProvider;
    @NotNull
    public final ProviderSupplier terminalAnalyticsProvider;
    @NotNull
    public final ProviderSupplier indicatorsProvider;
    @NotNull
    public final ProviderSupplier accountSettingsProvider;
    @NotNull
    public final ProviderSupplier oneClickTradingProvider;
    @NotNull
    public final ProviderSupplier scopeEventsProvider;
    @NotNull
    public final ProviderSupplier orderHistoryProvider;
    @NotNull
    public final ProviderSupplier ordersProvider;
    // ScopeComponent's constructor reads this field and passes it to both the root and the auth
    // scope factories. Neither bind method assigns it.
    @NotNull
    public ProviderSupplier scopeRootProvider;

    // Creates the terminal, quote, time, balance, instrument, order, margin and position
    // suppliers. Later steps read several fields back after assigning them, so the order of
    // statements here is part of the contract.
    public final void bindFirstGroup() {
        MapProvider quoteStreamMap = platformProviders();
        // Assigned first because the terminal dependencies further down read this field back.
        // Moving this line below them would give the terminal the field's earlier value.
        this.quoteStreamSourceProvider = ProviderSupplier.Scoping.scoped(new QuoteStreamSource.Factory(quoteRepositoryProvider, quoteStreamMap));
        // The same instance is used as every module of the component.
        Object modules = modulesInstance.instance;
        // This cast, like every later module cast, throws ClassCastException if the shared modules
        // instance does not implement that interface.
        TradingModule tradingModule = (TradingModule) modules;
        // Each consumer below gets the result of its own platformProviders() call rather than
        // sharing one MapProvider.
        MapProvider symbolMap = platformProviders();
        SymbolRepository.Factory symbolRepositoryFactory = new SymbolRepository.Factory(quoteRepositoryProvider, symbolMap);
        MapProvider chartMap = platformProviders();
        ChartDataSource.Factory chartDataSourceFactory = new ChartDataSource.Factory(chartMap, quoteRepositoryProvider, jsonProvider, loggerProvider);
        // The symbol repository and chart data source factories are not stored in any field, so
        // they are reachable only through this trading facade.
        ProviderSupplier tradingFacade = ProviderSupplier.Scoping.scoped(new TradingModule.TradingFacadeFactory(tradingModule, userProvider, symbolRepositoryFactory, chartDataSourceFactory));
        AccountModule accountModule = (AccountModule) modules;
        ProviderSupplier accountSettings = this.accountSettingsProvider;
        ProviderSupplier accounts = accountsProvider;
        // Combines the account settings field with the account, user, platform, order and locale
        // inputs. Its only consumer is the terminal dependencies factory below.
        AccountModule.AccountStateFactory accountStateFactory = new AccountModule.AccountStateFactory(accountModule, dependencies, accountSettings, tradeSettingsProvider, userProvider, accountTypeProvider, accounts, platformProvider, orderSettingsProvider, localeProvider);
        ProviderSupplier quoteRepository = quoteRepositoryProvider;
        // Joins the orders, quote repository and order history inputs into one order flow for the
        // terminal.
        TradingModule.OrderFlowFactory orderFlowFactory = new TradingModule.OrderFlowFactory(tradingModule, ordersProvider, quoteRepository, orderHistoryProvider);
        TerminalModule terminalModule = (TerminalModule) modules;
        TerminalModule.TerminalStateFactory terminalStateFactory = new TerminalModule.TerminalStateFactory(terminalModule);
        MapProvider timerMap = platformProviders();
        SessionTimer.Factory sessionTimerFactory = new SessionTimer.Factory(quoteRepositoryProvider, timerMap);
        ProviderSupplier quoteStreamSource = this.quoteStreamSourceProvider;
        // All of these fields are raw ProviderSupplier types, so swapping two arguments still
        // compiles but wires the wrong dependency. Keep the argument order exactly matched to the
        // Factory constructor's parameters.
        TerminalFeature.Dependencies.Factory terminalDependencies = new TerminalFeature.Dependencies.Factory(terminalSettingsProvider, terminalAnalyticsProvider, quoteRepository, chartSettingsProvider, databaseProvider, accounts, accountSettings, oneClickTradingProvider, accountStateFactory, instrumentsProvider, terminalConfigFactory, this.scopeEventsProvider, terminalStateProvider, featureFlagsProvider, orderFlowFactory, terminalStateFactory, tradingFacade, sessionTimerFactory, chartSettingsFactory, indicatorsProvider, coroutineScopeProvider,
                dispatchersProvider, calendarApiProvider, quoteStreamSource);
        // buildServiceMap later hands this presenter supplier to both the terminal screen entry
        // and the main screen entry.
        terminalPresenterProvider = ProviderSupplier.Scoping.scoped(new TerminalFeature.Presenter.Factory(terminalDependencies, this.terminalRouterProvider));
        appLifecycleTrackerProvider = ProviderSupplier.Scoping.scoped(AppLifecycleTracker.Factory.INSTANCE);
        // The capacity of 1 matches the single entry, which maps the MT platform to the
        // Mt4QuoteAdapter factory. A platform with no key in this map has no quote adapter here.
        LinkedHashMap quoteSources = ProviderMaps.newLinkedHashMap(1);
        quoteSources.put(QuoteSource.Platform.MT, new Mt4QuoteAdapter.Factory(platformProvider, mt4ClientProvider));
        MapProvider quoteSourceMap = new MapProvider<>(quoteSources);
        quoteSourceSelectorProvider = ProviderSupplier.Scoping.scoped(new QuoteSourceSelector.Factory(platformProvider, quoteSourceMap));
        // The chained assignment keeps the field and the local as the same supplier. Time sync
        // uses the local, and bindSecondGroup reads the field again for trade execution.
        ProviderSupplier timeSource = timeSourceProvider = ProviderSupplier.Scoping.scoped(TimeSource.Factory.INSTANCE);
        ProviderSupplier timeSync = ProviderSupplier.Scoping.scoped(new TimeSyncService.Factory(coroutineDispatcherProvider, timeSource));
        // The time sync supplier exists only as a local, so this price alert manager is its only
        // holder.
        priceAlertManagerProvider = ProviderSupplier.Scoping.scoped(new PriceAlertManager.Factory(databaseProvider, timeSync, apiServiceProvider, dispatchersProvider, coroutineDispatcherProvider));
        ProfileModule profileModule = (ProfileModule) modules;
        ProfileModule.ProfileStateFactory profileState = this.profileStateFactory = new ProfileModule.ProfileStateFactory(profileModule, userProvider);
        this.balanceRepositoryProvider = ProviderSupplier.Scoping.scoped(new BalanceRepository.Factory(dependencies, profileState));
        // Holds one MT entry. The Mt4BalanceAdapter factory needs the history factory built from
        // HistoryModule, which is why that cast happens here.
        LinkedHashMap balanceSources = ProviderMaps.newLinkedHashMap(1);
        BalanceSource.Platform balancePlatform = BalanceSource.Platform.MT;
        HistoryModule historyModule = (HistoryModule) modules;
        HistoryModule.HistoryFactory historyFactory = new HistoryModule.HistoryFactory(historyModule);
        balanceSources.put(balancePlatform, new Mt4BalanceAdapter.Factory(mt4ClientProvider, historyFactory));
        MapProvider balanceSourceMap = new MapProvider<>(balanceSources);
        // The selector is only a local and is used solely by the balance interactor below.
        ProviderSupplier balanceSourceSelector = ProviderSupplier.Scoping.scoped(new BalanceSourceSelector.Factory(platformProvider, balanceSourceMap));
        ProviderSupplier balanceRepository = this.balanceRepositoryProvider;
        ProfileModule.ProfileStateFactory currentProfileState = this.profileStateFactory;
        // Must come after balanceRepositoryProvider and profileStateFactory are assigned, because
        // it reads both fields back.
        balanceInteractorProvider = ProviderSupplier.Scoping.scoped(new BalanceInteractor.Factory(balanceRepository, currentProfileState, balanceSourceSelector));
        currencyFormatterProvider = ProviderSupplier.Scoping.scoped(CurrencyFormatter.Factory.INSTANCE);
        depositRepositoryProvider = ProviderSupplier.Scoping.scoped(new DepositRepository.Factory(coroutineDispatcherProvider));
        favoritesRepositoryProvider = ProviderSupplier.Scoping.scoped(new FavoritesRepository.Factory(coroutineScopeProvider, coroutineDispatcherProvider, storageProvider));
        // The instrument cache combines the Mt4 client with the instrument DAO. It is only a
        // local, and its sole user is the instrument repository.
        ProviderSupplier instrumentCache = ProviderSupplier.Scoping.scoped(new InstrumentCache.Factory(mt4ClientProvider, instrumentDaoProvider));
        instrumentRepositoryProvider = ProviderSupplier.Scoping.scoped(new InstrumentRepository.Factory(apiServiceProvider, instrumentCache, coroutineDispatcherProvider));
        leverageRepositoryProvider = ProviderSupplier.Scoping.scoped(new LeverageRepository.Factory(apiServiceProvider, coroutineDispatcherProvider));
        PreferencesModule preferencesModule = (PreferencesModule) modules;
        preferencesProvider = ProviderSupplier.Scoping.scoped(new PreferencesModule.PreferencesFactory(preferencesModule, userProvider));
        ProviderSupplier orderValidator = orderValidatorProvider = ProviderSupplier.Scoping.scoped(OrderValidator.Factory.INSTANCE);
        LinkedHashMap orderExecutors = ProviderMaps.newLinkedHashMap(1);
        OrderExecutor.Platform executorPlatform = OrderExecutor.Platform.MT;
        ProviderSupplier validator = orderValidatorProvider;
        // The MT executor adapter takes the validator together with the Mt4 client, API, JSON and
        // coroutine inputs.
        orderExecutors.put(executorPlatform, new Mt4OrderAdapter.Factory(coroutineScopeProvider, apiServiceProvider, coroutineDispatcherProvider, mt4ClientProvider, jsonProvider, validator));
        MapProvider orderExecutorMap = new MapProvider<>(orderExecutors);
        // The order repository receives the executor map. It has to be assigned before the
        // position adapter below and before bindSecondGroup, which reads it for trade execution,
        // history and the portfolio.
        orderRepositoryProvider = ProviderSupplier.Scoping.scoped(new OrderRepository.Factory(apiServiceProvider, coroutineDispatcherProvider, jsonProvider, loggerProvider, orderValidator, orderExecutorMap, dispatchersProvider));
        LinkedHashMap marginCalculators = ProviderMaps.newLinkedHashMap(1);
        // Unlike the other maps, this entry is the input mt4MarginProvider itself rather than a
        // factory built in this method.
        marginCalculators.put(MarginCalculator.Platform.MT, mt4MarginProvider);
        MapProvider marginCalculatorMap = new MapProvider<>(marginCalculators);
        marginCalculatorProvider = ProviderSupplier.Scoping.scoped(new MarginCalculatorSelector.Factory(platformProvider, marginCalculatorMap));
        // The capacity of 2 matches the NONE and MT5 entries. NONE maps to the shared
        // EmptyPositionSource factory instance.
        LinkedHashMap positionSources = ProviderMaps.newLinkedHashMap(2);
        positionSources.put(PositionSource.Platform.NONE, EmptyPositionSource.Factory.INSTANCE);
        PositionSource.Platform positionPlatform = PositionSource.Platform.MT5;
        ProviderSupplier marginCalculator = marginCalculatorProvider;
        ProviderSupplier preferences = preferencesProvider;
        ProviderSupplier orderRepository = orderRepositoryProvider;
        // The Mt5 position adapter needs the margin calculator, preferences and order repository
        // fields. All three are assigned earlier in this method, which fixes their order relative
        // to this line.
        positionSources.put(positionPlatform, new Mt5PositionAdapter.Factory(this.mt5ClientProvider, marginCalculator, preferences, platformProvider, orderRepository));
        MapProvider positionSourceMap = new MapProvider<>(positionSources);
        positionSourceProvider = ProviderSupplier.Scoping.scoped(new PositionSourceSelector.Factory(platformProvider, positionSourceMap));
        profitCalculatorProvider = ProviderSupplier.Scoping.scoped(new ProfitCalculator.Factory(coroutineDispatcherProvider));
        sessionStateProvider = ProviderSupplier.Scoping.scoped(SessionState.Factory.INSTANCE);
    }

    // Reads depositRepositoryProvider, orderRepositoryProvider, timeSourceProvider,
    // marginCalculatorProvider and positionSourceProvider, which bindFirstGroup assigns. Calling
    // this method first would wire in their earlier values.
    public final void bindSecondGroup() {
        settingsRepositoryProvider = ProviderSupplier.Scoping.scoped(new SettingsRepository.Factory(coroutineScopeProvider, coroutineDispatcherProvider, apiServiceProvider));
        themeRepositoryProvider = ProviderSupplier.Scoping.scoped(new ThemeRepository.Factory(coroutineDispatcherProvider, coroutineScopeProvider));
        // The same instance is used as every module of the component.
        Object modules = modulesInstance.instance;
        WatchlistModule watchlistModule = (WatchlistModule) modules;
        watchlistProvider = ProviderSupplier.Scoping.scoped(new WatchlistModule.WatchlistFactory(watchlistModule, loggerProvider, accountsProvider, historyConfigFactory));
        ProviderSupplier pushTokenRepository = pushTokenRepositoryProvider = ProviderSupplier.Scoping.scoped(new PushTokenRepository.Factory(coroutineDispatcherProvider));
        AccountModule accountModule = (AccountModule) modules;
        ProviderSupplier depositRepository = depositRepositoryProvider;
        ValueProvider coroutineScope = coroutineScopeProvider;
        ProviderSupplier orderSettings = orderSettingsProvider;
        // The trade dialog factory reaches the rest of the graph only through the account
        // switcher, and the switcher is used only by trade execution.
        TradeDialogPresenter.Factory tradeDialogFactory = new TradeDialogPresenter.Factory(dialogSettingsProvider, userProvider, coroutineScope, depositRepository, stringResourcesProvider, orderSettings, featureFlagsProvider);
        AccountModule.AccountSwitcherFactory accountSwitcherFactory = new AccountModule.AccountSwitcherFactory(accountModule, tradeDialogFactory);
        ProviderSupplier orderRepository = orderRepositoryProvider;
        ProviderSupplier timeSource = this.timeSourceProvider;
        // Trade execution is kept as a local. It reaches the fields only through the account list
        // factory and, from there, the trade state holder.
        ProviderSupplier tradeExecution = ProviderSupplier.Scoping.scoped(new TradeExecutionService.Factory(tradeApiProvider, tradeRequestsProvider, accountSwitcherFactory, coroutineScope, pushTokenRepository, orderSettings, platformProvider, orderRepository, dispatchersProvider, timeSource));
        AccountModule.AccountListFactory accountListFactory = new AccountModule.AccountListFactory(accountModule, tradeExecution);
        // The trade state holder and the deals repository depend on each other. The holder is
        // built with this empty delegate because the repository can only be built from the holder.
        DelegateProvider delegate = new DelegateProvider<>();
        ProviderSupplier tradeStateHolder = tradeStateHolderProvider = ProviderSupplier.Scoping.scoped(new TradeStateHolder.Factory(accountListFactory, delegate));
        dealsRepositoryProvider = ProviderSupplier.Scoping.scoped(new DealsRepository.Factory(tradeStateHolder));
        DelegateProvider.setDelegate(delegate, dealsRepositoryProvider);
        streamingClientProvider = ProviderSupplier.Scoping.scoped(new StreamingClient.Factory(apiServiceProvider));
        TournamentModule tournamentModule = (TournamentModule) modules;
        tournamentProvider = ProviderSupplier.Scoping.scoped(new TournamentModule.TournamentFactory(tournamentModule, dispatchersProvider));
        LinkedHashMap swapSources = ProviderMaps.newLinkedHashMap(1);
        // The only swap source entry is MT5, paired with the Mt5 client.
        swapSources.put(SwapSource.Platform.MT5, new Mt5SwapAdapter.Factory(platformProvider, this.mt5ClientProvider));
        MapProvider swapSourceMap = new MapProvider<>(swapSources);
        swapSourceProvider = ProviderSupplier.Scoping.scoped(new SwapSourceSelector.Factory(platformProvider, swapSourceMap));
        // Uses the component's final scopeEventFactory field, not the separate ScopeEventFactory
        // that ScopeComponent creates.
        tickStreamProvider = ProviderSupplier.Scoping.scoped(new TickStream.Factory(this.mt5ClientProvider, scopeEventFactory, coroutineDispatcherProvider));
        symbolSpecRepositoryProvider = ProviderSupplier.Scoping.scoped(new SymbolSpecRepository.Factory(loggerProvider));
        // The capacity of 2 matches the MT5 bundle and the NONE entry. Insertion order is kept, so
        // MT5 comes first.
        LinkedHashMap historySources = ProviderMaps.newLinkedHashMap(2);
        HistorySource.Platform historyPlatform = HistorySource.Platform.MT5;
        ProviderSupplier tickStream = tickStreamProvider;
        ProviderSupplier symbolSpecRepository = symbolSpecRepositoryProvider;
        ProviderSupplier marginCalculator = marginCalculatorProvider;
        ProviderSupplier positionSource = positionSourceProvider;
        // The fields are read once into locals, so every one of the eight Mt5 adapters below
        // shares the same tick stream, client, platform and symbol spec suppliers.
        ProviderSupplier mt5Client = this.mt5ClientProvider;
        ProviderSupplier platform = platformProvider;
        Mt5HistoryAdapter.Factory historyAdapter = new Mt5HistoryAdapter.Factory(tickStream, mt5Client, platform, symbolSpecRepository, marginCalculator, positionSource);
        Mt5DealsAdapter.Factory dealsAdapter = new Mt5DealsAdapter.Factory(tickStream, mt5Client, platform, symbolSpecRepository);
        Mt5OrdersAdapter.Factory ordersAdapter = new Mt5OrdersAdapter.Factory(platform, mt5Client, tickStream, symbolSpecRepository);
        Mt5PositionsAdapter.Factory positionsAdapter = new Mt5PositionsAdapter.Factory(platform, mt5Client, tickStream, symbolSpecRepository);
        Mt5TradesAdapter.Factory tradesAdapter = new Mt5TradesAdapter.Factory(platform, mt5Client, tickStream, symbolSpecRepository);
        Mt5AccountAdapter.Factory accountAdapter = new Mt5AccountAdapter.Factory(platform, mt5Client, tickStream, symbolSpecRepository);
        ProviderSupplier orders = orderRepositoryProvider;
        // The order history adapter takes the order repository in place of the symbol spec
        // repository that the adapters beside it use.
        Mt5OrderHistoryAdapter.Factory orderHistoryAdapter = new Mt5OrderHistoryAdapter.Factory(platform, mt5Client, tickStream, orders);
        Mt5SummaryAdapter.Factory summaryAdapter = new Mt5SummaryAdapter.Factory(platform, mt5Client);
        historySources.put(historyPlatform, new Mt5HistoryBundle.Factory(historyAdapter, dealsAdapter, ordersAdapter, positionsAdapter, tradesAdapter, accountAdapter, orderHistoryAdapter, summaryAdapter));
        historySources.put(HistorySource.Platform.NONE, EmptyHistorySource.Factory.INSTANCE);
        MapProvider historySourceMap = new MapProvider<>(historySources);
        historySourceProvider = ProviderSupplier.Scoping.scoped(new HistorySourceSelector.Factory(platformProvider, historySourceMap));
        ProviderSupplier symbolSpecs = symbolSpecRepositoryProvider;
        // Combines the symbol specs with the server time input to build the history interactor.
        historyInteractorProvider = ProviderSupplier.Scoping.scoped(new HistoryInteractor.Factory(symbolSpecs, serverTimeProvider));
        AccountModule.AccountFormatterFactory accountFormatterFactory = new AccountModule.AccountFormatterFactory(accountModule);
        withdrawalRepositoryProvider = ProviderSupplier.Scoping.scoped(new WithdrawalRepository.Factory(coroutineDispatcherProvider, coroutineScopeProvider, accountFormatterFactory));
        PreferencesModule preferencesModule = (PreferencesModule) modules;
        // buildServiceMap later reads this field for the main screen presenter.
        this.flagsProvider = ProviderSupplier.Scoping.scoped(new PreferencesModule.FlagsFactory(preferencesModule, userProvider));
        this.calendarRepositoryProvider = ProviderSupplier.Scoping.scoped(new CalendarRepository.Factory(calendarApiProvider, apiServiceProvider));
        // The news repository is only a local, and it feeds the positions factory together with
        // the calendar repository just assigned.
        ProviderSupplier newsRepository = ProviderSupplier.Scoping.scoped(new NewsRepository.Factory(calendarApiProvider, storageProvider));
        TradingModule tradingModule = (TradingModule) modules;
        ProviderSupplier calendarRepository = this.calendarRepositoryProvider;
        positionsProvider = ProviderSupplier.Scoping.scoped(new TradingModule.PositionsFactory(tradingModule, quoteRepositoryProvider, userProvider, instrumentsProvider, accountTypeProvider, ordersProvider, calendarRepository, newsRepository, coroutineScopeProvider));
        marketStatusRepositoryProvider = ProviderSupplier.Scoping.scoped(new MarketStatusRepository.Factory(apiServiceProvider));
        networkMonitorProvider = ProviderSupplier.Scoping.scoped(NetworkMonitor.Factory.INSTANCE);
        ProviderSupplier orderRepositoryForPortfolio = orderRepositoryProvider;
        ProviderSupplier marginCalculatorForPortfolio = marginCalculatorProvider;
        ProviderSupplier swapSource = swapSourceProvider;
        portfolioInteractorProvider = ProviderSupplier.Scoping.scoped(new PortfolioInteractor.Factory(platformProvider, orderRepositoryForPortfolio, marginCalculatorForPortfolio, serverTimeProvider, swapSource));
        ratingTrackerProvider = ProviderSupplier.Scoping.scoped(RatingTracker.Factory.INSTANCE);
        // The single statement source entry is MT5, with its own Mt5StatementAdapter factory.
        LinkedHashMap statementSources = ProviderMaps.newLinkedHashMap(1);
        statementSources.put(StatementSource.Platform.MT5, new Mt5StatementAdapter.Factory(platformProvider, this.mt5ClientProvider));
        MapProvider statementSourceMap = new MapProvider<>(statementSources);
        statementSourceProvider = ProviderSupplier.Scoping.scoped(new StatementSourceSelector.Factory(platformProvider, statementSourceMap));
        analyticsTrackerProvider = ProviderSupplier.Scoping.scoped(new AnalyticsTracker.Factory(dependencies));
    }

    // As an inner class, each instance reaches the outer component's fields through
    // AppComponent.this. Its suppliers are built with plain new ProviderSupplier, not through
    // Scoping.scoped.
    public final class ScopeComponent implements ServiceMapSource, ScopeSettingsModule, ScopeProvidersModule {
        @NotNull
        public final ProviderSupplier rootProvider;
        @NotNull
        public final ProviderSupplier sessionProvider;
        @NotNull
        public final ProviderSupplier authProvider;
        @NotNull
        public final ProviderSupplier profileProvider;
        @NotNull
        public final ProviderSupplier settingsProvider;

        public ScopeComponent() {
            new InstanceProvider<>(this);
            ProviderSupplier user = AppComponent.this.userProvider;
            // A new ScopeEventFactory is built for each scope from the outer component and user
            // supplier. The root and auth factories share this one object.
            TradingModule.ScopeEventFactory scopeEvents = new TradingModule.ScopeEventFactory(AppComponent.this, user);
            // The field is copied into a local when this scope is constructed, so a later change
            // to AppComponent.scopeRootProvider does not reach this scope's root or auth
            // factories.
            ProviderSupplier scopeRoot = AppComponent.this.scopeRootProvider;
            ProviderSupplier scopeEventSource = AppComponent.this.scopeEventsProvider;
            ScopeProvidersModule.RootScopeFactory rootFactory = new ScopeProvidersModule.RootScopeFactory(this, scopeRoot, scopeEvents, scopeEventSource);
            rootProvider = new ProviderSupplier<>(rootFactory);
            ScopeProvidersModule.SessionScopeFactory sessionFactory = new ScopeProvidersModule.SessionScopeFactory(this);
            sessionProvider = new ProviderSupplier<>(sessionFactory);
            ScopeProvidersModule.AuthScopeFactory authFactory = new ScopeProvidersModule.AuthScopeFactory(this, scopeRoot, scopeEvents, scopeEventSource);
            authProvider = new ProviderSupplier<>(authFactory);
            ScopeProvidersModule.ProfileScopeFactory profileFactory = new ScopeProvidersModule.ProfileScopeFactory(this);
            profileProvider = new ProviderSupplier<>(profileFactory);
            // The settings factory takes authProvider, so that field must be assigned before this
            // line. The constructor's order enforces this.
            ScopeSettingsModule.SettingsFactory settingsFactory = new ScopeSettingsModule.SettingsFactory(this, authProvider);
            settingsProvider = new ProviderSupplier<>(settingsFactory);
        }

        /**
         * Each static accessor returns the given scope's field; passing a null scope throws
         * NullPointerException.
         */
        public static final ProviderSupplier getSettingsProvider(AppComponent.ScopeComponent scope) {
            return scope.settingsProvider;
        }

        public static final ProviderSupplier getRootProvider(AppComponent.ScopeComponent scope) {
            return scope.rootProvider;
        }

        public static final ProviderSupplier getSessionProvider(AppComponent.ScopeComponent scope) {
            return scope.sessionProvider;
        }

        @Override
        @NotNull
        public final ProviderMapBuilder buildServiceMap() {
            // The capacity of 3 matches the three entries put below: messaging, terminal screen
            // and main screen.
            ProviderMapBuilder builder = new ProviderMapBuilder<>(3);
            // Each entry is keyed by the class key of its entry type.
            ClassKey messagingKey = ClassReferences.of(MessagingServiceEntry.class);
            AppComponent component = AppComponent.this;
            ProviderSupplier pushHandler = component.pushHandlerProvider;
            ProviderSupplier pushTokenStorage = component.pushTokenStorageProvider;
            // The messaging injector combines the push handler and push token storage, then is
            // wrapped in an InstanceProvider for the messaging entry.
            SimpleMessagingService.DependencyInjector messagingInjector = new SimpleMessagingService.DependencyInjector(pushHandler, pushTokenStorage);
            InstanceProvider messagingInstance = new InstanceProvider<>(messagingInjector);
            builder.put(messagingKey, new MessagingServiceEntry.Factory(messagingInstance));
            ClassKey terminalKey = ClassReferences.of(TerminalScreenEntry.class);
            ProviderSupplier terminalPresenter = component.terminalPresenterProvider;
            // The terminal and main entries each get their own ProfileInjectorFactory from the
            // outer component, but both share the same terminalPresenterProvider supplier.
            ProfileModule.ProfileInjectorFactory terminalProfileInjector = new ProfileModule.ProfileInjectorFactory(component);
            TerminalFeature.ViewModelFactory terminalViewModelFactory = new TerminalFeature.ViewModelFactory(terminalPresenter, terminalProfileInjector);
            InstanceProvider terminalInstance = new InstanceProvider<>(terminalViewModelFactory);
            builder.put(terminalKey, new TerminalScreenEntry.Factory(terminalInstance));
            ClassKey mainKey = ClassReferences.of(MainScreenEntry.class);
            ProviderSupplier mainTerminalPresenter = component.terminalPresenterProvider;
            ProfileModule.ProfileInjectorFactory mainProfileInjector = new ProfileModule.ProfileInjectorFactory(component);
            // These fields are read at call time, so the entries pick up whatever the bind methods
            // last assigned to them.
            ProviderSupplier flags = component.flagsProvider;
            ProviderSupplier stringResources = component.stringResourcesProvider;
            ProviderSupplier deepLinks = component.deepLinkProvider;
            MainScreenPresenter.Factory mainPresenterFactory = new MainScreenPresenter.Factory(mainTerminalPresenter, mainProfileInjector, flags, stringResources, deepLinks);
            InstanceProvider mainInstance = new InstanceProvider<>(mainPresenterFactory);
            builder.put(mainKey, new MainScreenEntry.Factory(mainInstance));
            return builder.build();
        }
    }
}
