/*
 * Supplies cache, event-bus and screen-monitor objects through nested InstanceFactory classes.
 * Each factory holds providers for its dependencies, resolves them inside invoke, and returns one
 * newly built object, except PropertyEnricherFactory, which returns whatever its provider gives.
 * The two default methods build ConfigPageCache and PageCache and pass this interface instance in,
 * and CacheEntryFactory routes through createCache, so an implementer's override takes effect
 * there. FallbackLookup and SampledLookup gate on remote-config tracking rates through
 * isWithinPercentage and return a None singleton when the draw fails. They create the real object
 * lazily, only on success. ServiceListFactory gathers ten feeds into one list in a fixed order.
 */
package com;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public interface PageCacheFactories {

    /**
     * The ConfigPageCache constructor takes the session before the config, which is the reverse of
     * this method's parameter order. It also receives this interface instance and the server
     * session.
     */
    default ConfigPageCache createCache(
        AppRemoteConfig config, AccountSession session, ServerSession serverSession) {
        return new ConfigPageCache(session, config, this, serverSession);
    }

    /**
     * Passes this interface instance between the two configs, so each PageCache is tied to the
     * PageCacheFactories implementation that made it.
     */
    default PageCache createPage(PageConfig pageConfig, AppRemoteConfig appConfig) {
        return new PageCache(pageConfig, this, appConfig);
    }

    /** Returns true with the given probability, where 1.0 means always. */
    static boolean isWithinPercentage(double v) {
        // The integer draw is compared against v * 100 as a double, so sampling resolves to whole
        // percents. For example, v of 0.125 gives a threshold of 12.5, which accepts exactly the
        // same draws as 0.13.
        return RandomProvider.INSTANCE.randomInt(0, 100) < v * 100;
    }

    /**
     * Asks the provider for the current NavigationStack on every invoke and wraps it in a new
     * BackStackCache, so two calls yield two distinct cache objects.
     */
    @Keep2
    final class BackStackCacheFactory implements InstanceFactory {
        /**
         * Back-reference to the PageCacheFactories instance that built this factory. Among the
         * nested factories, only CacheEntryFactory calls through it.
         */
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public BackStackCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new BackStackCache(navigationStack);
        }
    }

    @Keep2
    final class CacheEntryFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        @NotNull public final InstanceFactory<AccountSession> sessionProvider;
        @NotNull public final InstanceFactory<ServerSession> serverSessionProvider;
        public CacheEntryFactory(PageCacheFactories owner, ProviderSource configProvider, ProviderSource sessionProvider, ProviderSource serverSessionProvider) { this.owner = owner; this.configProvider = configProvider; this.sessionProvider = sessionProvider; this.serverSessionProvider = serverSessionProvider; }
        /**
         * Resolves config, account session and server session in that order. It then delegates to
         * owner.createCache rather than calling the ConfigPageCache constructor directly, so an
         * implementation that overrides createCache controls what this factory returns.
         */
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            AccountSession session = sessionProvider.invoke();
            ServerSession serverSession = serverSessionProvider.invoke();
            return owner.createCache(config, session, serverSession);
        }
    }

    /** Provides the event bus handler only for the sampled share of sessions. */
    @Keep2
    final class FallbackLookup implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        @NotNull public final EventBus.Handler.Factory handlerFactory;
        public FallbackLookup(PageCacheFactories owner, ProviderSource configProvider, EventBus.Handler.Factory handlerFactory) { this.owner = owner; this.configProvider = configProvider; this.handlerFactory = handlerFactory; }
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            EventBus.Handler.Factory factory = handlerFactory;
            // Reuses the handler factory directly when it is already a LazyValue, and otherwise
            // wraps it in a ProviderSource. This way no handler is obtained unless getValue is
            // reached below.
            LazyValue handler = (Object) factory instanceof LazyValue ? (LazyValue) (Object) factory : new ProviderSource<>(factory);
            // The rates come from the config's delegated trackingRates property, read with the
            // descriptor at index 17 of DELEGATED_PROPERTIES. An eventBusRate of 0.05 lets roughly
            // 5 in 100 invocations through, and the draw is repeated on every invoke.
            if (!PageCacheFactories.isWithinPercentage(((TrackingRates) config.trackingRates.getValue(config, AppRemoteConfig.DELEGATED_PROPERTIES[17])).eventBusRate)) {
                // Failing the sample yields the shared EventBus.None instance rather than null,
                // and the wrapped handler factory is never asked for a value.
                return EventBus.None.INSTANCE;
            }
            // Reached only after the sample passes; getValue is the step that actually produces
            // the handler.
            return (EventBus) handler.getValue();
        }
    }

    @Keep2
    final class TabCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public TabCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Same shape as BackStackCacheFactory: it resolves the NavigationStack on each invoke and
         * returns a new TabCache around it.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new TabCache(navigationStack);
        }
    }

    @Keep2
    final class AnalyticsCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<Analytics> analyticsProvider;
        public AnalyticsCacheFactory(PageCacheFactories owner, ProviderSource analyticsProvider) { this.owner = owner; this.analyticsProvider = analyticsProvider; }
        /**
         * Builds a new AnalyticsCache from the Analytics instance its provider yields at invoke
         * time.
         */
        @Override public final Object invoke() {
            Analytics analytics = analyticsProvider.invoke();
            return new AnalyticsCache(analytics);
        }
    }

    @Keep2
    final class DialogCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public DialogCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time, not at construction, and wraps it in a new
         * DialogCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new DialogCache(navigationStack);
        }
    }

    @Keep2
    final class ScreenCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public ScreenCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new ScreenCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new ScreenCache(navigationStack);
        }
    }

    @Keep2
    final class RemoteConfigCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        public RemoteConfigCacheFactory(PageCacheFactories owner, ProviderSource configProvider) { this.owner = owner; this.configProvider = configProvider; }
        /**
         * Builds a new RemoteConfigCache over the AppRemoteConfig the provider returns when invoke
         * runs.
         */
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            return new RemoteConfigCache(config);
        }
    }

    @Keep2
    final class OpenStatusCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<OpenStatusState> openStatusStateProvider;
        /**
         * Unlike its siblings, this factory takes a StateModule.OpenStatusProvider rather than a
         * ProviderSource as its dependency source.
         */
        public OpenStatusCacheFactory(PageCacheFactories owner, StateModule.OpenStatusProvider openStatusStateProvider) { this.owner = owner; this.openStatusStateProvider = openStatusStateProvider; }
        @Override public final Object invoke() {
            OpenStatusState openStatusState = openStatusStateProvider.invoke();
            // Each call wraps the OpenStatusState current at that moment in a new OpenStatusCache.
            return new OpenStatusCache(openStatusState);
        }
    }

    @Keep2
    final class ToolbarCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public ToolbarCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new ToolbarCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new ToolbarCache(navigationStack);
        }
    }

    @Keep2
    final class WidgetCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public WidgetCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new WidgetCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new WidgetCache(navigationStack);
        }
    }

    /**
     * Picks a screen monitor for the sampled share of sessions: the frames tracker or the
     * screen sampling, weighted by their configured rates.
     */
    @Keep2
    final class SampledLookup implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        @NotNull public final ScreenSampling.Factory screenSamplingFactory;
        @NotNull public final ScreenFramesTracker.TrackerFactory framesTrackerFactory;
        public SampledLookup(PageCacheFactories owner, ProviderSource configProvider, ScreenSampling.Factory screenSamplingFactory, ScreenFramesTracker.TrackerFactory framesTrackerFactory) { this.owner = owner; this.configProvider = configProvider; this.screenSamplingFactory = screenSamplingFactory; this.framesTrackerFactory = framesTrackerFactory; }
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            ScreenSampling.Factory samplingFactory = screenSamplingFactory;
            // Both candidates are wrapped as LazyValue in the same way as in FallbackLookup. At
            // most one of them has getValue called per invoke, and neither does when the sample
            // fails.
            LazyValue screenSampling = (Object) samplingFactory instanceof LazyValue ? (LazyValue) (Object) samplingFactory : new ProviderSource<>(samplingFactory);
            ScreenFramesTracker.TrackerFactory trackerFactory = framesTrackerFactory;
            LazyValue framesTracker = (Object) trackerFactory instanceof LazyValue ? (LazyValue) (Object) trackerFactory : new ProviderSource<>(trackerFactory);
            // Reads the same tracking-rates property as FallbackLookup, through index 17 of
            // DELEGATED_PROPERTIES.
            TrackingRates rates = (TrackingRates) config.trackingRates.getValue(config, AppRemoteConfig.DELEGATED_PROPERTIES[17]);
            // The two rates are summed so the first gate admits their combined share. With
            // framesTrackerRate 0.02 and screenSamplingRate 0.03, the total is 0.05, about 5 in
            // 100 invocations.
            double totalRate = rates.framesTrackerRate + rates.screenSamplingRate;
            if (!PageCacheFactories.isWithinPercentage(totalRate)) {
                // Outside the sampled share, the caller gets ScreenMonitor.None.INSTANCE and
                // neither lazy candidate is touched.
                return ScreenMonitor.None.INSTANCE;
            }
            // A second, independent draw splits the admitted share by weight. For example, 0.02 /
            // 0.05 = 0.4, so 40 percent of admitted calls get the frames tracker, about 2 percent
            // overall, which matches framesTrackerRate.
            if (RandomProvider.INSTANCE.getRandom().nextDouble() < rates.framesTrackerRate / totalRate) {
                return (ScreenMonitor) framesTracker.getValue();
            }
            // The remaining 60 percent of admitted calls in that example land here, about 3
            // percent overall. If framesTrackerRate is 0, the ratio is 0 and every admitted call
            // lands here.
            return (ScreenMonitor) screenSampling.getValue();
        }
    }

    @Keep2
    final class RouteCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public RouteCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new RouteCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new RouteCache(navigationStack);
        }
    }

    @Keep2
    final class HistoryCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public HistoryCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new HistoryCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new HistoryCache(navigationStack);
        }
    }

    @Keep2
    final class PropertyEnricherFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AnalyticsPropertyEnricher> enricherProvider;
        /**
         * Takes an InstanceProvider rather than a ProviderSource as its dependency source.
         */
        public PropertyEnricherFactory(PageCacheFactories owner, InstanceProvider enricherProvider) { this.owner = owner; this.enricherProvider = enricherProvider; }
        @Override public final Object invoke() {
            // Returns the enricher exactly as the provider gives it, with no wrapper. Whether each
            // call sees a fresh instance depends entirely on that provider.
            AnalyticsPropertyEnricher enricher = enricherProvider.invoke();
            return enricher;
        }
    }

    @Keep2
    final class ItemCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<ItemRepository> itemRepositoryProvider;
        public ItemCacheFactory(PageCacheFactories owner, ProviderSource itemRepositoryProvider) { this.owner = owner; this.itemRepositoryProvider = itemRepositoryProvider; }
        /**
         * Builds a new ItemCache over the ItemRepository its provider yields at invoke time.
         */
        @Override public final Object invoke() {
            ItemRepository itemRepository = itemRepositoryProvider.invoke();
            return new ItemCache(itemRepository);
        }
    }

    @Keep2
    final class PageNavigationCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        @NotNull public final InstanceFactory<PageConfig> pageConfigProvider;
        public PageNavigationCacheFactory(PageCacheFactories owner, ProviderSource configProvider, ProviderSource navigationStackProvider, ProviderSource pageConfigProvider) { this.owner = owner; this.configProvider = configProvider; this.navigationStackProvider = navigationStackProvider; this.pageConfigProvider = pageConfigProvider; }
        /**
         * Resolves config, navigation stack and page config in that order. The PageNavigationCache
         * constructor, however, takes them as config, page config, stack, so keep both orders in
         * mind when adding a dependency.
         */
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            NavigationStack navigationStack = navigationStackProvider.invoke();
            PageConfig pageConfig = pageConfigProvider.invoke();
            return new PageNavigationCache(config, pageConfig, navigationStack);
        }
    }

    @Keep2
    final class NavigationCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public NavigationCacheFactory(PageCacheFactories owner, ProviderSource navigationStackProvider) { this.owner = owner; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves the NavigationStack at invoke time and wraps it in a new NavigationCache.
         */
        @Override public final Object invoke() {
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new NavigationCache(navigationStack);
        }
    }

    @Keep2
    final class ConfigNavigationCacheFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final InstanceFactory<AppRemoteConfig> configProvider;
        @NotNull public final InstanceFactory<NavigationStack> navigationStackProvider;
        public ConfigNavigationCacheFactory(PageCacheFactories owner, ProviderSource configProvider, ProviderSource navigationStackProvider) { this.owner = owner; this.configProvider = configProvider; this.navigationStackProvider = navigationStackProvider; }
        /**
         * Resolves config before the navigation stack, which matches the ConfigNavigationCache
         * constructor's argument order.
         */
        @Override public final Object invoke() {
            AppRemoteConfig config = configProvider.invoke();
            NavigationStack navigationStack = navigationStackProvider.invoke();
            return new ConfigNavigationCache(config, navigationStack);
        }
    }

    @Keep2
    final class ServiceListFactory implements InstanceFactory {
        @NotNull public final PageCacheFactories owner;
        @NotNull public final SessionFeed.Factory sessionFeedFactory;
        @NotNull public final MarketFeed.Factory marketFeedFactory;
        @NotNull public final WatchlistFeed.Factory watchlistFeedFactory;
        @NotNull public final AlertFeed.Factory alertFeedFactory;
        @NotNull public final NewsFeed.Factory newsFeedFactory;
        @NotNull public final UserFeed.Factory userFeedFactory;
        @NotNull public final VolumeFeed.Factory volumeFeedFactory;
        @NotNull public final SignalFeed.Factory signalFeedFactory;
        @NotNull public final PortfolioFeed.Factory portfolioFeedFactory;
        @NotNull public final EventFeed.Factory eventFeedFactory;
        public ServiceListFactory(PageCacheFactories owner, SessionFeed.Factory p1, MarketFeed.Factory p2, WatchlistFeed.Factory p3, AlertFeed.Factory p4, NewsFeed.Factory p5, UserFeed.Factory p6, VolumeFeed.Factory p7, SignalFeed.Factory p8, PortfolioFeed.Factory p9,
                PortfolioFeedPlaceholderGuard unused) { throw new UnsupportedOperationException(); }
        /**
         * Stores the ten factories by position. p1 to p10 map to the session, market, watchlist,
         * alert, news, user, volume, signal, portfolio and event feeds, which is also the order of
         * the list built in invoke.
         */
        public ServiceListFactory(PageCacheFactories owner, SessionFeed.Factory p1, MarketFeed.Factory p2, WatchlistFeed.Factory p3, AlertFeed.Factory p4, NewsFeed.Factory p5, UserFeed.Factory p6, VolumeFeed.Factory p7, SignalFeed.Factory p8, PortfolioFeed.Factory p9, EventFeed.Factory p10) { this.owner = owner; sessionFeedFactory = p1; marketFeedFactory = p2; watchlistFeedFactory = p3; alertFeedFactory = p4; newsFeedFactory = p5; userFeedFactory = p6; volumeFeedFactory = p7; signalFeedFactory = p8; portfolioFeedFactory = p9; eventFeedFactory = p10; }
        @Override public final Object invoke() {
            // Each factory is invoked once per call in this fixed order, and its result is cast to
            // the concrete feed type. A factory returning another type fails here with
            // ClassCastException.
            SessionFeed sessionFeed = (SessionFeed) sessionFeedFactory.invoke();
            MarketFeed marketFeed = (MarketFeed) marketFeedFactory.invoke();
            WatchlistFeed watchlistFeed = (WatchlistFeed) watchlistFeedFactory.invoke();
            AlertFeed alertFeed = (AlertFeed) alertFeedFactory.invoke();
            NewsFeed newsFeed = (NewsFeed) newsFeedFactory.invoke();
            UserFeed userFeed = (UserFeed) userFeedFactory.invoke();
            VolumeFeed volumeFeed = (VolumeFeed) volumeFeedFactory.invoke();
            SignalFeed signalFeed = (SignalFeed) signalFeedFactory.invoke();
            PortfolioFeed portfolioFeed = (PortfolioFeed) portfolioFeedFactory.invoke();
            EventFeed eventFeed = (EventFeed) eventFeedFactory.invoke();
            // Arrays.asList wraps the array in a fixed-size list. Elements can be replaced with
            // set, but add or remove throw UnsupportedOperationException. The list always holds
            // ten entries, including any null a factory returned.
            return Arrays.asList(new Feed[]{sessionFeed, marketFeed, watchlistFeed, alertFeed, newsFeed, userFeed, volumeFeed, signalFeed, portfolioFeed, eventFeed});
        }
    }
}
