/*
 * Builds the initial state of an orders screen from injected stores. It hands that state, with the
 * stores, to a StoreImpl that is launched and sent a Load intent during construction. On the MT4
 * platform the state carries only the tab and platform. Otherwise it is filled with sorted orders,
 * counters, currency options and filter data. The nested factory creates a fresh set of stores on
 * each invoke and passes them to the constructor by position.
 */
package com

class OrdersViewModel(
    destination: OrdersDestination,
    bottomBar: BottomBarStore,
    header: HeaderStore,
    card: CardStore,
    banner: BannerStore,
    menu: MenuStore,
    dialog: DialogStore,
    tabs: TabsStore,
    connection: ConnectionStore,
    val connectionState: ConnectionStateStore,
    locale: ScreenArguments,
    val tabLabels: TabLabelsStore,
    val screenConfig: ScreenConfigStore,
    val sortConfig: SortConfigStore,
    val navigationSource: NavigationSourceStore,
    val ordersRepository: OrdersRepository,
    val ordersStore: OrdersStore,
    val sortHelper: SortHelper,
    val bannerState: BannerStateStore,
    val analyticsHelper: AnalyticsHelper,
    val sessionInfo: SessionInfo,
    val userProfile: UserProfile
) : axi() {

    val presenter: StoreImpl<OrdersState, OrdersIntent, OrdersIntent, OrdersEffect, OrdersLabel>

    init {
        // This is null when the account has no details or server, and a null mode takes the
        // full-state branch below.
        val tradingMode = navigationSource.account.details?.server()?.platform
        val route = locale.get(DestinationKey)
            ?: Errors.fail("Destination not found, use destinationViewModel instead of metroViewModel")
        // The cast throws if the route is not an OrdersRoute, and a route without a mapped tab
        // falls back to the configured default tab.
        val tab = DestinationTabs.get(route as OrdersRoute) ?: screenConfig.defaultTab
        // Only MT4 gets the reduced state, without orders, counters or currencies.
        val begin = tradingMode.takeIf { it == Account.Platform.MT4 }?.let {
            OrdersState(tabs = tab, tradingMode = it)
        } ?: run {
            val (orders, currencyId) = ordersRepository.ordersWithCurrency
            val sortItems = sortHelper.sort(orders, sortConfig.sortMode)
            // Each catalog currency is labeled with the title of the first sorted item in that
            // currency, or with its own id when no item matches; if the only items are in EUR, a
            // USD entry is labeled USD.
            val currencies = sortHelper.currencyCatalog.currencies.value.map {
                val id = it.id
                OrdersState.CurrencyOption(id, sortItems.firstOrNull { it.currencyId == id }?.title ?: id)
            }
            val currencyName = SortHelper.findCurrency(currencyId, sortItems)

            // The open count is the number of sorted items, the orders count is the loaded list
            // size or 0 when the store holds no value, and closed starts at 0. Filtering is
            // enabled only while connected and not connecting.
            OrdersState(
                counters = frozenMapOf(
                    OrdersTab.OPEN to sortItems.size,
                    OrdersTab.ORDERS to (ordersStore.orders.valueOrNull?.size ?: 0),
                    OrdersTab.CLOSED to 0
                ),
                tabs = tab,
                isFilterEnable = connectionState.status.let { it.isConnecting().not() && it.isConnected() },
                filterIndicators = orders.toFrozenList(),
                sortItems = Loadable.Data(sortItems.toFrozenList()),
                currencies = currencies.toFrozenList(),
                sortApproach = sortHelper.sortApproach(),
                currencyId = currencyId,
                currencyName = currencyName,
                filterName = tabLabels.primaryFilter,
                ordersRemote = ordersStore.orders,
                filterId = tabLabels.secondaryFilter,
                tradingMode = tradingMode
            )
        }

        presenter = StoreImpl(
            state = begin,
            initializer = OrdersInitializer(destination, analyticsHelper),
            stores = listOf(
                ordersRepository, ordersStore, navigationSource, tabLabels, screenConfig, sortConfig,
                sortHelper, connection, connectionState, header, bottomBar, card, banner, menu, dialog, tabs
            ),
        )
        // The presenter is launched before Load is sent, and Load is issued once per view model,
        // at construction.
        presenter.launch(je3.a(this))
        presenter.send(OrdersIntent.Load)
    }

    /**
     * Each invoke builds a new view model with new stores from every factory. The arguments follow
     * the constructor order, so each field's type, not its name, shows which store it produces.
     */
    @rb5
    class OrdersViewModelFactory(
        private val navigationFactory: BottomBarStore.Factory,
        private val bottomBarFactory: HeaderStore.Factory,
        private val headerFactory: CardStore.Factory,
        private val cardFactory: BannerStore.Factory,
        private val bannerFactory: MenuStore.Factory,
        private val menuFactory: DialogStore.Factory,
        private val dialogFactory: TabsStore.Factory,
        private val tabsFactory: ConnectionStore.Factory,
        private val connectionFactory: ConnectionStateStore.Factory,
        private val localeSource: pr9,
        private val labelsFactory: TabLabelsStore.Factory,
        private val screenFactory: ScreenConfigStore.Factory,
        private val tabFactory: SortConfigStore.Factory,
        private val sourceFactory: NavigationSourceStore.Factory,
        private val repositoryFactory: OrdersRepository.Factory,
        private val storeFactory: OrdersStore.Factory,
        private val filterFactory: SortHelper.Factory,
        private val bannerStateFactory: BannerStateStore.Factory,
        private val analyticsFactory: AnalyticsHelper.Factory,
        private val sessionProvider: AuthModule.AccountProvider,
        private val profileProvider: AuthModule.ProfileProvider
    ) : jje<OrdersViewModel> {
        override fun invoke(): OrdersViewModel {
            // The cast of localeSource.a throws for anything that is not ScreenArguments.
            return OrdersViewModel(
                destinationKey.invoke(),
                navigationFactory(),
                bottomBarFactory(),
                headerFactory(),
                cardFactory(),
                bannerFactory(),
                menuFactory(),
                dialogFactory(),
                tabsFactory(),
                connectionFactory(),
                localeSource.a as ScreenArguments,
                labelsFactory(),
                screenFactory(),
                tabFactory(),
                sourceFactory(),
                repositoryFactory(),
                storeFactory(),
                filterFactory(),
                bannerStateFactory(),
                analyticsFactory(),
                sessionProvider(),
                profileProvider()
            )
        }

        private companion object {
            /**
             * This supplies the destination passed first to the constructor, and it is invoked
             * anew on each call.
             */
            val destinationKey = OrdersDestination.Factory
        }
    }
}
