/*
 * Builds the application's whole provider graph in one constructor. Starting from an app id, it
 * wires factories for sessions, connections, settings, features, routing, pages, layouts, journals
 * and hooks. The class implements every module interface itself, and context is built from this,
 * so each factory gets its module by calling invoke on context and casting the result to that
 * factory's interface. Providers are created in dependency order, each taking fields or locals
 * assigned before it, and most are wrapped through ProviderSource.Factory.scoped before being
 * stored. Five Supplier fields start unbound, are handed out as forward references, and are bound
 * to their real providers only in the last statements, which lets the graph contain loops.
 */
package com;
import com.pellaza.pa.id.Fbs2AppId;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Because context is built from this, every cast of its value to a module interface in the
 * constructor depends on that interface appearing in this implements list; dropping one while its
 * cast remains would throw ClassCastException during construction.
 */
@Keep2
public final class AppComponent implements ServiceModule, ServiceBinder, ClassBinder, EventBinder, ItemBinder, ProviderModule,
        LifecycleModule, HookModule, TimerModule, LoaderModule, SettingsModule, ConnectionModule, ModelModule, BootModule,
        CommandModule, QueueModule, RouterModule, AdapterModule, ReaderModule, WriterModule, ExecutorModule, ClientModule,
        RemoteConfigProvider, CacheModule, QueueBinder, NetworkModule, MapperModule, IdModule, LogBinder, ConfigModule,
        MenuModule, SessionModule, MapModule, FeatureModule, WriterHolder, LayoutModule, PageCacheFactories, AxModule,
        AuthModule, RouteModule, JobModule, KeyModule, NavModule, ProfileModule, LocaleModule, WebModule, ComposeModule,
        OtherModule, MetaModule, ChartModule, InstrumentModule, PermissionModule, EditModule, ProvideModule, ListenModule,
        SwitchModule, TextModule, ViewModule, ContextModule, ImageModule, FormModule, DialogModule, SheetModule,
        SearchModule, PageModule, MarkModule, ToggleModule, LoadModule, DrawModule, ChipModule, SliderModule, TabModule,
        GridModule, StackModule, ScrollModule, BadgeModule, CardModule, ButtonModule, IconModule, RowModule, ColumnModule,
        SpacerModule, BoxModule, FlowModule, FrameModule, GroupModule, HeaderModule, FooterModule, LinkModule,
        MenuItemModule, TooltipModule, NotifyModule, ToastModule, HintModule, FieldModule, InputModule, OptionModule,
        SelectModule, CheckModule, RadioModule {
    /**
     * Not final and not assigned anywhere in the constructor's own statements. It is read once,
     * together with localeSource, when the TimeZoneSource factory is built near the end, after
     * initializeSecondBatch and initializeThirdBatch have run.
     */
    @NotNull
    public ProviderSource localeFallbackSource;
    /**
     * The time-zone factory receives the reference this field holds at that moment. Java passes it
     * by value, so assigning the field again later does not change what that factory already
     * holds.
     */
    @NotNull
    public ProviderSource localeSource;
    /**
     * Wraps the app id passed to the constructor; its only reader here is authFactory, which in
     * turn reaches a large share of the factories below.
     */
    @NotNull
    public final LazyProvider appIdHolder;
    /**
     * Built from this, so the component serves as the module instance for every module factory.
     * Most factories call invoke once each; from the locale and hook section on, the constructor
     * reads its value field once and reuses it.
     */
    @NotNull
    public final LazyProvider context;
    /**
     * First of five forward-reference suppliers created unbound. menuItemActionProvider receives
     * it long before it is bound to the FeatureModule.MenuFactory provider in the final
     * statements.
     */
    @NotNull
    public final Supplier helperC;
    /**
     * Passed into PageCacheFactories.StateFactory while still unbound. Its delegate, set at the
     * end, is a KeySet.Factory passed without scoped, unlike the other four delegates.
     */
    @NotNull
    public final Supplier eventsCache;
    /**
     * Read only by the UpdateBus factory that becomes dependencyRegistryF's delegate. It is itself
     * bound to a WriterHolder output provider built from dependencyUpperK and writerBuilder.
     */
    @NotNull
    public final Supplier dependencyRegistryE;
    /**
     * Many providers take this supplier while it is still unbound, among them UiHost,
     * EventJournal, AccountState, KeyCache, LayoutState and the notification and node indexes. Its
     * delegate, UpdateBus, itself takes dependencyRegistryG and dependencyRegistryE, which are
     * also forward references.
     */
    @NotNull
    public final Supplier dependencyRegistryF;
    /**
     * Bound last, to a SessionStore built from cacheT, cacheO0, cacheB and dependencyUpperS. By
     * then UpdateBus has already been given this supplier object.
     */
    @NotNull
    public final Supplier dependencyRegistryG;
    /**
     * Unscoped factory that joins this component, as ServiceModule, with the app id. Session,
     * router, writer, field, loader, job, menu, route and client factories all take it.
     */
    @NotNull
    public final ServiceModule.Factory authFactory;
    /**
     * Unscoped ProfileModule factory; only the two SessionModule factories that build dependencyJ
     * and dependencyS read it.
     */
    @NotNull
    public final ProfileModule.Factory dependencyRegistryI;
    /**
     * Session client provider built from authFactory and dependencyRegistryI; apart from its
     * declaration, it is read only as an input of dependencyS.
     */
    @NotNull
    public final ProviderSource dependencyJ;
    @NotNull
    public final ProviderSource dependencyK;
    @NotNull
    public final ProviderSource dependencyL;
    @NotNull
    public final ProviderSource dependencyM;
    @NotNull
    public final ProviderSource dependencyN;
    /**
     * The only provider placed in the second list of the settings set; the other three settings
     * providers go in the first list.
     */
    @NotNull
    public final ProviderSource dependencyO;
    @NotNull
    public final ProviderSource dependencyP;
    @NotNull
    public final ProviderSource dependencyQ;
    /**
     * Settings provider built from the four-provider settings set. It feeds dependencyS,
     * decoderProvider, cacheT, the QuoteCenter and KeyQueue.
     */
    @NotNull
    public final ProviderSource dependencyR;
    /**
     * Session provider built from authFactory, dependencyRegistryI, dependencyJ and dependencyR. A
     * large share of the factories below take it, so it has to stay ahead of all of them.
     */
    @NotNull
    public final ProviderSource dependencyS;
    @NotNull
    public final ProviderSource dependencyT;
    @NotNull
    public final ProviderSource dependencyU;
    @NotNull
    public final ProviderSource dependencyV;
    @NotNull
    public final ProviderSource dependencyW;
    /**
     * Scoped ClientProvider built from twelve client sources created just for it. cacheB,
     * KeyModule, the feature bindings, LayoutState and JobFilter read it.
     */
    @NotNull
    public final ProviderSource dependencyX;
    /**
     * Remote config values provider. decoderProvider, the layout binding, UiHost, QuoteCenter, the
     * route dispatcher, the router, the page key, group and filter factories, and several others
     * read it.
     */
    @NotNull
    public final ProviderSource dependencyY;
    @NotNull
    public final ProviderSource dependencyZ;
    /**
     * Feature decoder built from dependencyZ, dependencyR, dependencyS and dependencyY. It is used
     * by cacheB, jobFactory, navigation, KeyModule, and the page decoder, group, filter and lookup
     * factories.
     */
    @NotNull
    public final ProviderSource decoderProvider;
    /**
     * Unscoped page pair factory over dependencyX and decoderProvider; AssetState, UpdateBus and
     * SessionStore later share it.
     */
    @NotNull
    public final PageCacheFactories.PairFactory cacheB;
    @NotNull
    public final ProviderSource dependencyUpperC;
    @NotNull
    public final ProviderSource cacheE;
    /**
     * Kept as a bare factory, not scoped. The layout config factory and KeyJournal both take it.
     */
    @NotNull
    public final RemoteConfigProvider.ConfigListProvider clockProvider;
    @NotNull
    public final ProviderSource dependencyUpperG;
    /**
     * Boot settings provider. Its BootConfig depends on dependencyUpperG and therefore on
     * clockProvider. UiHost, QuoteCenter, AssetState, GroupedAssets, the route dispatcher, the
     * router and RequestQueue reuse it.
     */
    @NotNull
    public final ProviderSource cacheH;
    @NotNull
    public final JobModule.DecoderFactory jobFactory;
    /**
     * Layout binding provider built from dependencyY and dependencyUpperC; UiHost, the route
     * dispatcher, the router and YieldFilter take it.
     */
    @NotNull
    public final ProviderSource dependencyUpperI;
    @NotNull
    public final ProviderSource dependencyUpperJ;
    /**
     * Feature queue provider over the QueueDispatcher that holds buildFeatureMap's map. It feeds
     * ReportCache, KeyModule, AccountState, KeyJournal, LayoutState, Wallet and the writer output
     * delegate.
     */
    @NotNull
    public final ProviderSource dependencyUpperK;
    @NotNull
    public final ProviderSource dependencyUpperL;
    @NotNull
    public final ProviderSource dependencyUpperM;
    @NotNull
    public final ProviderSource callbackProvider;
    @NotNull
    public final ProviderSource menuItemProvider;
    /**
     * Feature state provider built from FeatureModule with no other inputs. The writer output,
     * navigation route, view navigator, history, journal batch and input factories take it.
     */
    @NotNull
    public final ProviderSource dependencyUpperP;
    @NotNull
    public final ProviderSource dependencyUpperQ;
    @NotNull
    public final ProviderSource dependencyUpperR;
    @NotNull
    public final ProviderSource dependencyUpperS;
    /**
     * Unscoped request interceptor factory; only the UpdateBus and SessionStore delegates at the
     * end read it.
     */
    @NotNull
    public final RequestInterceptor.Factory cacheT;
    @NotNull
    public final ProviderSource dependencyUpperU;
    @NotNull
    public final ProviderSource dependencyUpperV;
    @NotNull
    public final ProviderSource dependencyUpperW;
    @NotNull
    public final ProviderSource dependencyUpperX;
    /**
     * Built from authFactory and the watchlist loader; its only reader in this constructor is the
     * UpdateBus delegate.
     */
    @NotNull
    public final ProviderSource configProvider;
    @NotNull
    public final ProviderSource dependencyUpperZ;
    @NotNull
    public final ProviderSource dependencya0;
    /**
     * Loader provider; the QuoteCenter, the router and RequestQueue each take it.
     */
    @NotNull
    public final ProviderSource dependencyb0;
    @NotNull
    public final ProviderSource dependencyc0;
    @NotNull
    public final ProviderSource dependencyd0;
    @NotNull
    public final ProviderSource menuItemActionProvider;
    @NotNull
    public final ProviderSource dependencyf0;
    @NotNull
    public final ProviderSource dependencyg0;
    @NotNull
    public final ProviderSource dependencyh0;
    @NotNull
    public final ProviderSource dependencyi0;
    /**
     * QuoteCenter provider. Many asset, journal, flag, yield, feed, cache and dispatch providers
     * below take it as a source.
     */
    @NotNull
    public final ProviderSource assetProvider;
    @NotNull
    public final ProviderSource assetStateProvider;
    /**
     * Event journal provider built on both unbound registries. JournalReader, the journal batch,
     * the trade center and the screen layout take it.
     */
    @NotNull
    public final ProviderSource cacheProvider;
    @NotNull
    public final ProviderSource dependencym0;
    @NotNull
    public final ProviderSource accountStateProvider;
    @NotNull
    public final ProviderSource cacheO0;
    /**
     * Unscoped builder made from WriterHolder with dependencyUpperL and dependencyh0. Wallet and
     * the writer output delegate take it.
     */
    @NotNull
    public final WriterHolder.Builder writerBuilder;
    @NotNull
    public final ProviderSource slotQ0;
    @NotNull
    public final ProviderSource dependencyr0;
    @NotNull
    public final ProviderSource hintProvider;
    @NotNull
    public final ProviderSource dependencyt0;
    @NotNull
    public final ProviderSource dependencyu0;
    @NotNull
    public final ProviderSource dependencyv0;
    @NotNull
    public final ProviderSource featureDetailsProvider;
    @NotNull
    public final RemoteConfigProvider.FlagsFactory cacheX0;
    @NotNull
    public final ProviderSource dependencyy0;
    @NotNull
    public final ProviderSource dependencyz0;
    /**
     * Flag source over assetProvider. GroupedAssets, YieldFilter, LayoutState, the screen layout
     * and the layout content factories read it.
     */
    @NotNull
    public final ProviderSource dependencyA0;
    @NotNull
    public final ProviderSource groupedAssetProvider;
    @NotNull
    public final ProviderSource dependencyC0;
    @NotNull
    public final ProviderSource dependencyD0;
    /**
     * History provider built on dependencyUpperP; TradeFlow and the client session provider
     * dependencyU0 take it.
     */
    @NotNull
    public final ProviderSource dependencyE0;
    @NotNull
    public final ProviderSource dependencyF0;
    /**
     * Job details provider; the reader, the chart loader and the frame handler take it.
     */
    @NotNull
    public final ProviderSource jobDetailsProvider;
    @NotNull
    public final ProviderSource routeEntryProvider;
    @NotNull
    public final ProviderSource routeHandlerProvider;
    /**
     * KeyCache provider. The route dispatcher, Dispatcher, LayoutState, the screen layout, the
     * page filters, FrameHandler and MergeGroup all take it.
     */
    @NotNull
    public final ProviderSource dependencyJ0;
    @NotNull
    public final ProviderSource routeDispatchProvider;
    @NotNull
    public final ProviderSource slotL1;
    @NotNull
    public final ProviderSource routeExtrasProvider;
    @NotNull
    public final ProviderSource routeSetProvider;
    /**
     * Router built from boot settings, the route set, the loader, the layout binding, dependencyY,
     * an executor and the eight-entry route factory map. ReaderSource, RemoteChart,
     * DashboardSource and MergeGroup take it.
     */
    @NotNull
    public final ProviderSource routerProvider;
    @NotNull
    public final ProviderSource readerSourceProvider;
    @NotNull
    public final ProviderSource readerProvider;
    @NotNull
    public final ProviderSource slotR1;
    @NotNull
    public final ProviderSource clientSetProvider;
    @NotNull
    public final ProviderSource clientConfigProvider;
    @NotNull
    public final ProviderSource dependencyU0;
    @NotNull
    public final ProviderSource slotV1;
    @NotNull
    public final ProviderSource dispatchProvider;
    @NotNull
    public final ProviderSource batchProvider;
    @NotNull
    public final ProviderSource layoutStateProvider;
    @NotNull
    public final ProviderSource featureStateProvider;
    @NotNull
    public final ProviderSource pageListProvider;
    @NotNull
    public final ProviderSource journalProvider;
    /**
     * Holds the shared INSTANCE of OrderCache.Factory rather than a new object, without scoped;
     * the screen layout factory reads it back through this.
     */
    @NotNull
    public final OrderCache.Factory cacheC1;
    @NotNull
    public final ProviderSource layoutProvider;
    @NotNull
    public final ProviderSource eventProvider;
    @NotNull
    public final ProviderSource screenFlowProvider;
    @NotNull
    public final ProviderSource remoteChartProvider;
    @NotNull
    public final ProviderSource chartLoaderProvider;
    @NotNull
    public final PageCacheFactories.LookupFactory cacheI1;
    @NotNull
    public final ProviderSource bundleProvider;
    @NotNull
    public final ProviderSource mergeProvider;
    @NotNull
    public final ProviderSource editorProvider;
    @NotNull
    public final ProviderSource dependencym1;
    @NotNull
    public final ProviderSource slotN2;
    @NotNull
    public final ProviderSource slotO2;
    @NotNull
    public final ProviderSource dependencyp1;
    @NotNull
    public final ProviderSource dependencyq1;
    @NotNull
    public final ProviderSource notificationIndexProvider;
    @NotNull
    public final ProviderSource nodeDirectoryProvider;
    @NotNull
    public final ProviderSource inputProvider;
    @NotNull
    public final ProviderSource layoutContentProvider;
    @NotNull
    public final ProviderSource mediaIndexProvider;
    @NotNull
    public final ProviderSource jobTrackerProvider;
    @NotNull
    public final ProviderSource reportHolderProvider;
    @NotNull
    public final ProviderSource localeProvider;
    @NotNull
    public final ProviderSource widgetProvider;
    /**
     * Assigned before the hook section, which reads it back into a local for the hook source
     * factory.
     */
    @NotNull
    public final ProviderSource timerProvider;
    @NotNull
    public final ProviderSource hookResultProvider;

    /**
     * Builds every field in one pass. Java rejects reading a blank final field by its simple name
     * or through this before it is assigned, so moving a statement above the assignment it reads
     * will not compile. The unbound suppliers carry the dependencies that this ordering cannot
     * express.
     */
    public AppComponent(Fbs2AppId appId) {
        appIdHolder = new LazyProvider<>(appId);
        // Must come before every invoke call, since it is the source of all module instances used
        // below.
        context = new LazyProvider<>(this);
        // Created empty so that factories built below can take these suppliers before their
        // targets exist; their delegates are set in the constructor's final statements.
        helperC = new Supplier<>();
        eventsCache = new Supplier<>();
        dependencyRegistryE = new Supplier<>();
        dependencyRegistryF = new Supplier<>();
        dependencyRegistryG = new Supplier<>();
        // Each factory gets its module by calling invoke on context and casting the result to that
        // factory's interface.
        ServiceModule authModule = (ServiceModule) context.invoke();
        authFactory = new ServiceModule.Factory(authModule, appIdHolder);
        ProfileModule dependencyContract = (ProfileModule) context.invoke();
        dependencyRegistryI = new ProfileModule.Factory(dependencyContract);
        SessionModule dependencyModule = (SessionModule) context.invoke();
        dependencyJ = ((ProviderSource.Factory) null).scoped(new SessionModule.ClientFactory(dependencyModule, authFactory, dependencyRegistryI));
        ContextModule contextModule = (ContextModule) context.invoke();
        dependencyK = ((ProviderSource.Factory) null).scoped(new ContextModule.Factory(contextModule));
        ConfigModule bindingB = (ConfigModule) context.invoke();
        // dependencyK, built just before, is an input here, so the context factory has to be
        // created first.
        dependencyL = ((ProviderSource.Factory) null).scoped(new ConfigModule.LocalFactory(bindingB, dependencyK));
        FeatureModule messageFactory = (FeatureModule) context.invoke();
        dependencyM = ((ProviderSource.Factory) null).scoped(new FeatureModule.FlagsFactory(messageFactory));
        ConfigModule bindingCreator = (ConfigModule) context.invoke();
        // Takes dependencyM from the previous statement.
        dependencyN = ((ProviderSource.Factory) null).scoped(new ConfigModule.FeatureFactory(bindingCreator, dependencyM));
        SettingsModule bindingProvider = (SettingsModule) context.invoke();
        dependencyO = ((ProviderSource.Factory) null).scoped(new SettingsModule.OptionsFactory(bindingProvider));
        FeatureModule dependencyProvider = (FeatureModule) context.invoke();
        dependencyP = ((ProviderSource.Factory) null).scoped(new FeatureModule.ScreenFactory(dependencyProvider));
        HintModule dependencyModule2 = (HintModule) context.invoke();
        // Takes dependencyP, the screen provider from the previous statement.
        dependencyQ = ((ProviderSource.Factory) null).scoped(new HintModule.ScreenFactory(dependencyModule2, dependencyP));
        SettingsModule dependencyContract2 = (SettingsModule) context.invoke();
        // The sizes only reserve capacity. They match what is added next: three providers in the
        // first list (dependencyL, dependencyN, dependencyQ) and one in the second (dependencyO).
        ArrayList settingsItems = ProviderCollections.presizedList(3);
        ArrayList settingsCollections = ProviderCollections.presizedList(1);
        settingsItems.add(dependencyL);
        settingsItems.add(dependencyN);
        settingsItems.add(dependencyQ);
        settingsCollections.add(dependencyO);
        // Each list is checked separately. On a duplicate, CodegenChecks.fail runs, and if it
        // returns, throw null still raises a NullPointerException, so construction never continues
        // past a duplicate. The same guard follows every set built below.
        if (ProviderCollections.hasDuplicates(settingsItems)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        if (ProviderCollections.hasDuplicates(settingsCollections)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        // The set receives the two lists in this order, and the combined settings factory for
        // dependencyR takes it.
        ProviderSet settingsSet = new ProviderSet<>(settingsItems, settingsCollections);
        dependencyR = ((ProviderSource.Factory) null).scoped(new SettingsModule.CombinedFactory(dependencyContract2, settingsSet));
        SessionModule dependencyHelper = (SessionModule) context.invoke();
        // Combines the client provider dependencyJ and the settings provider dependencyR with
        // authFactory and the profile factory.
        dependencyS = ((ProviderSource.Factory) null).scoped(new SessionModule.SessionFactory(dependencyHelper, authFactory, dependencyRegistryI, dependencyJ, dependencyR));
        ConnectionModule dependencyModule3 = (ConnectionModule) context.invoke();
        // Both connection providers take dependencyS, so they must follow it; dependencyV then
        // combines dependencyS with both of them.
        dependencyT = ((ProviderSource.Factory) null).scoped(new ConnectionModule.TimeoutFactory(dependencyModule3, dependencyS));
        ConnectionModule dependencyModule4 = (ConnectionModule) context.invoke();
        dependencyU = ((ProviderSource.Factory) null).scoped(new ConnectionModule.ClientFactory(dependencyModule4, dependencyS));
        ProviderModule dependencyBuilderModule = (ProviderModule) context.invoke();
        dependencyV = ((ProviderSource.Factory) null).scoped(new ProviderModule.SourceFactory(dependencyBuilderModule, dependencyS, dependencyT, dependencyU));
        RouterModule dependencyFactory = (RouterModule) context.invoke();
        dependencyW = ((ProviderSource.Factory) null).scoped(new RouterModule.RouteFactory(dependencyFactory, authFactory));
        // The twelve client sources are locals created fresh here; the ClientProvider factory is
        // their only holder.
        ClientNameSource clientName = new ClientNameSource<>();
        ClientVersionSource clientVersion = new ClientVersionSource<>();
        ClientLocaleSource clientLocale = new ClientLocaleSource<>();
        ClientThemeSource clientTheme = new ClientThemeSource<>();
        ClientRegionSource clientRegion = new ClientRegionSource<>();
        ClientDeviceSource clientDevice = new ClientDeviceSource<>();
        ClientPlatformSource clientPlatform = new ClientPlatformSource<>();
        ClientBuildSource clientBuild = new ClientBuildSource<>();
        ClientChannelSource clientChannel = new ClientChannelSource<>();
        ClientTimeSource clientTime = new ClientTimeSource<>();
        ClientNetworkSource clientNetwork = new ClientNetworkSource<>();
        ClientStoreSource clientStore = new ClientStoreSource<>();
        dependencyX = ((ProviderSource.Factory) null).scoped(new ClientProvider.Factory(clientName, clientVersion, clientLocale, clientTheme, clientRegion, clientDevice, clientPlatform, clientBuild, clientChannel, clientTime, clientNetwork, clientStore));
        RemoteConfigProvider remoteConfig = (RemoteConfigProvider) context.invoke();
        dependencyY = ((ProviderSource.Factory) null).scoped(new RemoteConfigProvider.ValuesFactory(remoteConfig));
        // Wraps dependencyS in a session scope; decoderProvider needs it together with
        // dependencyR, dependencyS and dependencyY.
        dependencyZ = ((ProviderSource.Factory) null).scoped(new SessionScope.Factory(dependencyS));
        FeatureModule dependencyManager = (FeatureModule) context.invoke();
        decoderProvider = ((ProviderSource.Factory) null).scoped(new FeatureModule.DecoderFactory(dependencyManager, dependencyZ, dependencyR, dependencyS, dependencyY));
        PageCacheFactories pageCache = (PageCacheFactories) context.invoke();
        // Like authFactory, this pair factory is stored without scoped.
        cacheB = new PageCacheFactories.PairFactory(pageCache, dependencyX, decoderProvider);
        ProviderModule clientBuilder = (ProviderModule) context.invoke();
        dependencyUpperC = ((ProviderSource.Factory) null).scoped(new ProviderModule.ConfigFactory(clientBuilder, authFactory));
        SettingsModule connectionBuilder = (SettingsModule) context.invoke();
        cacheE = ((ProviderSource.Factory) null).scoped(new SettingsModule.ExtraFactory(connectionBuilder));
        RemoteConfigProvider remoteConfig2 = (RemoteConfigProvider) context.invoke();
        clockProvider = new RemoteConfigProvider.ConfigListProvider(remoteConfig2);
        LayoutModule bindingContext = (LayoutModule) context.invoke();
        dependencyUpperG = ((ProviderSource.Factory) null).scoped(new LayoutModule.ConfigFactory(bindingContext, clockProvider));
        SettingsModule settingsModule = (SettingsModule) context.invoke();
        // BootConfig is a local factory that only cacheH holds.
        BootConfig.Factory bootConfig = new BootConfig.Factory(dependencyUpperG);
        cacheH = ((ProviderSource.Factory) null).scoped(new SettingsModule.BootFactory(settingsModule, bootConfig));
        JobModule jobModule = (JobModule) context.invoke();
        jobFactory = new JobModule.DecoderFactory(jobModule, decoderProvider);
        LayoutModule layoutModule = (LayoutModule) context.invoke();
        dependencyUpperI = ((ProviderSource.Factory) null).scoped(new LayoutModule.BindingFactory(layoutModule, dependencyY, dependencyUpperC));
        // buildFeatureMap supplies the map given to the QueueDispatcher. dependencyUpperK wraps
        // that dispatcher, and ReportCache wraps dependencyUpperK.
        ProviderMap featureMap = buildFeatureMap();
        dependencyUpperJ = ((ProviderSource.Factory) null).scoped(new QueueDispatcher.Factory(featureMap));
        FeatureModule featureModule = (FeatureModule) context.invoke();
        dependencyUpperK = ((ProviderSource.Factory) null).scoped(new FeatureModule.QueueFactory(featureModule, dependencyUpperJ));
        dependencyUpperL = ((ProviderSource.Factory) null).scoped(new ReportCache.Factory(dependencyUpperK));
        dependencyUpperM = ((ProviderSource.Factory) null).scoped(new CallbackRegistry.Factory(authFactory));
        // Wraps the shared INSTANCE of GlobalSettings.Factory instead of a new factory;
        // NetworkStatus, JournalHolder and ReportHolder below follow the same pattern.
        callbackProvider = ((ProviderSource.Factory) null).scoped(((GlobalSettings.Factory) null).INSTANCE);
        MenuItemModule menuItemModule = (MenuItemModule) context.invoke();
        menuItemProvider = ((ProviderSource.Factory) null).scoped(new MenuItemModule.ItemsFactory(menuItemModule, dependencyS));
        FeatureModule featureModule2 = (FeatureModule) context.invoke();
        dependencyUpperP = ((ProviderSource.Factory) null).scoped(new FeatureModule.StateFactory(featureModule2));
        WriterModule writerModule = (WriterModule) context.invoke();
        dependencyUpperQ = ((ProviderSource.Factory) null).scoped(new WriterModule.TargetFactory(writerModule, authFactory));
        WriterModule writerModule2 = (WriterModule) context.invoke();
        dependencyUpperR = ((ProviderSource.Factory) null).scoped(new WriterModule.OutputFactory(writerModule2, dependencyUpperQ, dependencyUpperP));
        dependencyUpperS = ((ProviderSource.Factory) null).scoped(((NetworkStatus.Factory) null).INSTANCE);
        // Needs dependencyS, dependencyV, dependencyUpperS and dependencyR, so it cannot move
        // above the NetworkStatus statement.
        cacheT = new RequestInterceptor.Factory(dependencyS, dependencyV, dependencyUpperS, dependencyR);
        ConnectionModule connectionModule = (ConnectionModule) context.invoke();
        dependencyUpperU = ((ProviderSource.Factory) null).scoped(new ConnectionModule.PoolFactory(connectionModule, dependencyS, dependencyT, dependencyU));
        ConnectionModule connectionModule2 = (ConnectionModule) context.invoke();
        dependencyUpperV = ((ProviderSource.Factory) null).scoped(new ConnectionModule.StatusFactory(connectionModule2));
        ConnectionModule connectionModule3 = (ConnectionModule) context.invoke();
        // The monitor takes the status provider created in the previous statement.
        dependencyUpperW = ((ProviderSource.Factory) null).scoped(new ConnectionModule.MonitorFactory(connectionModule3, dependencyS, dependencyUpperV));
        FeatureModule featureModule3 = (FeatureModule) context.invoke();
        dependencyUpperX = ((ProviderSource.Factory) null).scoped(new FeatureModule.JournalFactory(featureModule3, authFactory));
        // The navigation route, the view navigator and the watchlist loader are locals that exist
        // only to build configProvider; configDefaults ties remote config to the journal provider
        // dependencyUpperX.
        NavModule navModule = (NavModule) context.invoke();
        RemoteConfigProvider remoteConfig3 = (RemoteConfigProvider) context.invoke();
        RemoteConfigProvider.DefaultsFactory configDefaults = new RemoteConfigProvider.DefaultsFactory(remoteConfig3, dependencyUpperX);
        ProviderSource navRoute = ((ProviderSource.Factory) null).scoped(new NavModule.RouteFactory(navModule, configDefaults, authFactory, dependencyUpperP, dependencyS, decoderProvider));
        ViewNavigator.Factory viewNavigator = new ViewNavigator.Factory(dependencyUpperP);
        Watchlist.Loader.Factory watchlistLoader = new Watchlist.Loader.Factory(navRoute, viewNavigator);
        configProvider = ((ProviderSource.Factory) null).scoped(new ConfigEntry.Factory(authFactory, watchlistLoader));
        FieldModule fieldModule = (FieldModule) context.invoke();
        dependencyUpperZ = ((ProviderSource.Factory) null).scoped(new FieldModule.InputFactory(fieldModule, authFactory));
        FieldModule fieldModule2 = (FieldModule) context.invoke();
        dependencya0 = ((ProviderSource.Factory) null).scoped(new FieldModule.ValidationFactory(fieldModule2, authFactory));
        LoaderModule loaderModule = (LoaderModule) context.invoke();
        dependencyb0 = ((ProviderSource.Factory) null).scoped(new LoaderModule.Factory(loaderModule, authFactory));
        // UiHost takes dependencyRegistryG and dependencyRegistryF while both are still unbound
        // suppliers.
        dependencyc0 = ((ProviderSource.Factory) null).scoped(new UiHost.Factory(dependencyRegistryG, dependencyRegistryF, dependencyY, cacheH, dependencyUpperI));
        PageCacheFactories pageCache2 = (PageCacheFactories) context.invoke();
        PageCacheFactories.StateFactory pageState = new PageCacheFactories.StateFactory(pageCache2, eventsCache);
        // DataKeeper takes dependencyS, the unbound dependencyRegistryG, the callback registry,
        // and a page state factory that holds the unbound eventsCache.
        dependencyd0 = ((ProviderSource.Factory) null).scoped(new DataKeeper.Factory(dependencyS, dependencyRegistryG, dependencyUpperM, pageState));
        MenuItemModule menuItemModule2 = (MenuItemModule) context.invoke();
        // Closes a loop that only a forward reference allows. This provider takes helperC;
        // dependencyf0 takes this provider; dependencyg0 takes dependencyf0; accountStateProvider
        // takes dependencyg0; and helperC's delegate, set at the end, takes accountStateProvider.
        menuItemActionProvider = ((ProviderSource.Factory) null).scoped(new MenuItemModule.ActionFactory(menuItemModule2, authFactory, menuItemProvider, helperC));
        MapModule mapModule = (MapModule) context.invoke();
        dependencyf0 = ((ProviderSource.Factory) null).scoped(new MapModule.Factory(mapModule, authFactory, menuItemActionProvider));
        KeyModule keyModule = (KeyModule) context.invoke();
        // Besides the module, KeyModule's factory takes nine providers, including the unbound
        // dependencyRegistryG, so it has to follow dependencyf0, dependencyd0 and
        // dependencyUpperL.
        dependencyg0 = ((ProviderSource.Factory) null).scoped(new KeyModule.Factory(keyModule, callbackProvider, dependencyUpperK, decoderProvider, dependencyX, dependencyS, dependencyRegistryG, dependencyf0, dependencyd0, dependencyUpperL));
        // A local that only GroupInfo takes.
        ProviderSource taskGraph = ((ProviderSource.Factory) null).scoped(new TaskGraph.Factory(dependencyf0, dependencyd0, menuItemProvider, dependencyUpperR));
        dependencyh0 = ((ProviderSource.Factory) null).scoped(new GroupInfo.Factory(taskGraph, authFactory));
        JobModule jobModule2 = (JobModule) context.invoke();
        dependencyi0 = ((ProviderSource.Factory) null).scoped(new JobModule.HandlerFactory(jobModule2, authFactory, dependencyUpperZ, dependencya0, dependencyc0));
        // The quote set has no entries for its first list, which is presized to zero and stays
        // empty; the second list holds only cacheE. Both duplicate checks still run.
        ArrayList quoteItems = ProviderCollections.presizedList(0);
        ArrayList quoteCollections = ProviderCollections.presizedList(1);
        quoteCollections.add(cacheE);
        if (ProviderCollections.hasDuplicates(quoteItems)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        if (ProviderCollections.hasDuplicates(quoteCollections)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        ProviderSet quoteSet = new ProviderSet<>(quoteItems, quoteCollections);
        // Plain aliases of fields; they change nothing about the values the QuoteCenter factory
        // receives.
        ProviderSource jobHandlers = dependencyi0;
        ProviderSource combinedSettings = dependencyR;
        ProviderSource bootSettings = cacheH;
        ProviderSource loader = dependencyb0;
        // Feature key -> module factory, 31 entries
        LinkedHashMap featureFactories = ProviderCollections.presizedMap(31);
        // Each entry pairs a feature class key with a factory that holds this component as that
        // feature's module, starting with chart, web and boot.
        TypeKey chartKey = TypeKeys.of(ChartFeature.class);
        ChartModule chartModule = (ChartModule) context.invoke();
        featureFactories.put(chartKey, new ChartModule.Factory(chartModule));
        TypeKey webKey = TypeKeys.of(WebFeature.class);
        WebModule webModule = (WebModule) context.invoke();
        featureFactories.put(webKey, new WebModule.Factory(webModule));
        TypeKey bootKey = TypeKeys.of(BootFeature.class);
        BootModule bootModule = (BootModule) context.invoke();
        featureFactories.put(bootKey, new BootModule.Factory(bootModule));
        TypeKey composeKey = TypeKeys.of(ComposeFeature.class);
        ComposeModule composeModule = (ComposeModule) context.invoke();
        featureFactories.put(composeKey, new ComposeModule.Factory(composeModule));
        TypeKey notifyKey = TypeKeys.of(NotifyFeature.class);
        NotifyModule notifyModule = (NotifyModule) context.invoke();
        featureFactories.put(notifyKey, new NotifyModule.Factory(notifyModule));
        TypeKey permissionKey = TypeKeys.of(PermissionFeature.class);
        PermissionModule permissionModule = (PermissionModule) context.invoke();
        featureFactories.put(permissionKey, new PermissionModule.Factory(permissionModule));
        TypeKey selectKey = TypeKeys.of(SelectFeature.class);
        SelectModule selectModule = (SelectModule) context.invoke();
        featureFactories.put(selectKey, new SelectModule.Factory(selectModule));
        TypeKey checkKey = TypeKeys.of(CheckFeature.class);
        CheckModule checkModule = (CheckModule) context.invoke();
        featureFactories.put(checkKey, new CheckModule.Factory(checkModule));
        TypeKey instrumentKey = TypeKeys.of(InstrumentFeature.class);
        InstrumentModule instrumentModule = (InstrumentModule) context.invoke();
        featureFactories.put(instrumentKey, new InstrumentModule.Factory(instrumentModule));
        TypeKey commandKey = TypeKeys.of(CommandFeature.class);
        CommandModule commandModule = (CommandModule) context.invoke();
        featureFactories.put(commandKey, new CommandModule.Factory(commandModule));
        TypeKey eventKey = TypeKeys.of(EventFeature.class);
        // The binder entries for events, services, logs, classes, items and queues follow the same
        // pattern as the module entries.
        EventBinder eventBinder = (EventBinder) context.invoke();
        featureFactories.put(eventKey, new EventBinder.Factory(eventBinder));
        TypeKey textKey = TypeKeys.of(TextFeature.class);
        TextModule textModule = (TextModule) context.invoke();
        featureFactories.put(textKey, new TextModule.Factory(textModule));
        TypeKey serviceKey = TypeKeys.of(ServiceFeature.class);
        ServiceBinder serviceBinder = (ServiceBinder) context.invoke();
        featureFactories.put(serviceKey, new ServiceBinder.Factory(serviceBinder));
        TypeKey logKey = TypeKeys.of(LogFeature.class);
        LogBinder logBinder = (LogBinder) context.invoke();
        featureFactories.put(logKey, new LogBinder.Factory(logBinder));
        TypeKey imageKey = TypeKeys.of(ImageFeature.class);
        ImageModule imageModule = (ImageModule) context.invoke();
        featureFactories.put(imageKey, new ImageModule.Factory(imageModule));
        TypeKey classKey = TypeKeys.of(ClassFeature.class);
        ClassBinder classBinder = (ClassBinder) context.invoke();
        featureFactories.put(classKey, new ClassBinder.Factory(classBinder));
        TypeKey editKey = TypeKeys.of(EditFeature.class);
        EditModule editModule = (EditModule) context.invoke();
        featureFactories.put(editKey, new EditModule.Factory(editModule));
        TypeKey sheetKey = TypeKeys.of(SheetFeature.class);
        SheetModule sheetModule = (SheetModule) context.invoke();
        featureFactories.put(sheetKey, new SheetModule.Factory(sheetModule));
        TypeKey provideKey = TypeKeys.of(ProvideFeature.class);
        ProvideModule provideModule = (ProvideModule) context.invoke();
        featureFactories.put(provideKey, new ProvideModule.Factory(provideModule));
        TypeKey otherKey = TypeKeys.of(OtherFeature.class);
        OtherModule otherModule = (OtherModule) context.invoke();
        featureFactories.put(otherKey, new OtherModule.Factory(otherModule));
        TypeKey metaKey = TypeKeys.of(MetaFeature.class);
        MetaModule metaModule = (MetaModule) context.invoke();
        featureFactories.put(metaKey, new MetaModule.Factory(metaModule));
        TypeKey itemKey = TypeKeys.of(ItemFeature.class);
        ItemBinder itemBinder = (ItemBinder) context.invoke();
        featureFactories.put(itemKey, new ItemBinder.Factory(itemBinder));
        TypeKey queueKey = TypeKeys.of(QueueFeature.class);
        QueueModule queueModule = (QueueModule) context.invoke();
        featureFactories.put(queueKey, new QueueModule.Factory(queueModule));
        TypeKey networkKey = TypeKeys.of(NetworkFeature.class);
        NetworkModule networkModule = (NetworkModule) context.invoke();
        featureFactories.put(networkKey, new NetworkModule.Factory(networkModule));
        TypeKey toastKey = TypeKeys.of(ToastFeature.class);
        ToastModule toastModule = (ToastModule) context.invoke();
        featureFactories.put(toastKey, new ToastModule.Factory(toastModule));
        TypeKey mapperKey = TypeKeys.of(MapperFeature.class);
        MapperModule mapperModule = (MapperModule) context.invoke();
        featureFactories.put(mapperKey, new MapperModule.Factory(mapperModule));
        TypeKey dialogKey = TypeKeys.of(DialogFeature.class);
        DialogModule dialogModule = (DialogModule) context.invoke();
        featureFactories.put(dialogKey, new DialogModule.Factory(dialogModule));
        TypeKey cacheKey = TypeKeys.of(CacheFeature.class);
        CacheModule cacheModule = (CacheModule) context.invoke();
        featureFactories.put(cacheKey, new CacheModule.Factory(cacheModule));
        TypeKey tooltipKey = TypeKeys.of(TooltipFeature.class);
        TooltipModule tooltipModule = (TooltipModule) context.invoke();
        featureFactories.put(tooltipKey, new TooltipModule.Factory(tooltipModule));
        TypeKey listenKey = TypeKeys.of(ListenFeature.class);
        ListenModule listenModule = (ListenModule) context.invoke();
        featureFactories.put(listenKey, new ListenModule.Factory(listenModule));
        TypeKey queueBinderKey = TypeKeys.of(QueueBinderFeature.class);
        QueueBinder queueBinder = (QueueBinder) context.invoke();
        featureFactories.put(queueBinderKey, new QueueBinder.Factory(queueBinder));
        // Wrapped as a ProviderMap and handed only to the QuoteCenter factory.
        ProviderMap featureFactoryMap = new ProviderMap<>(featureFactories);
        // Built only now, because it needs the job handlers, the loader and the feature factory
        // map assembled above.
        assetProvider = ((ProviderSource.Factory) null).scoped(new QuoteCenter.Factory(quoteSet, jobHandlers, combinedSettings, bootSettings, loader, featureFactoryMap, dependencyY, jobFactory));
        PageCacheFactories pageCache3 = (PageCacheFactories) context.invoke();
        PageCacheFactories.DecoderFactory pageDecoder = new PageCacheFactories.DecoderFactory(pageCache3, decoderProvider);
        // AssetState needs both assetProvider and cacheB, and cacheO0 later wraps this provider.
        assetStateProvider = ((ProviderSource.Factory) null).scoped(new AssetState.Factory(cacheH, dependencyUpperC, pageDecoder, cacheB, assetProvider));
        // The event journal takes both unbound registries. JournalReader then needs the event
        // journal, and AccountState needs JournalReader.
        cacheProvider = ((ProviderSource.Factory) null).scoped(new EventJournal.Factory(dependencyRegistryG, dependencyRegistryF, assetProvider));
        dependencym0 = ((ProviderSource.Factory) null).scoped(new JournalReader.Factory(dependencyRegistryG, cacheProvider, assetProvider));
        accountStateProvider = ((ProviderSource.Factory) null).scoped(new AccountState.Factory(dependencyRegistryF, dependencyg0, dependencyUpperK, dependencym0));
        ProviderModule providerModule = (ProviderModule) context.invoke();
        cacheO0 = ((ProviderSource.Factory) null).scoped(new ProviderModule.CacheFactory(providerModule, assetStateProvider));
        WriterHolder writerHolder = (WriterHolder) context.invoke();
        writerBuilder = new WriterHolder.Builder(writerHolder, dependencyUpperL, dependencyh0);
        ProviderModule providerModule2 = (ProviderModule) context.invoke();
        // The store that the title, text and icon HintModule factories all take.
        slotQ0 = ((ProviderSource.Factory) null).scoped(new ProviderModule.StoreFactory(providerModule2, dependencyS, dependencyRegistryG));
        HintModule hintModule = (HintModule) context.invoke();
        dependencyr0 = ((ProviderSource.Factory) null).scoped(new HintModule.TitleFactory(hintModule, slotQ0));
        HintModule hintModule2 = (HintModule) context.invoke();
        hintProvider = ((ProviderSource.Factory) null).scoped(new HintModule.TextFactory(hintModule2, slotQ0));
        HintModule hintModule3 = (HintModule) context.invoke();
        dependencyt0 = ((ProviderSource.Factory) null).scoped(new HintModule.IconFactory(hintModule3, slotQ0));
        dependencyu0 = ((ProviderSource.Factory) null).scoped(new FeatureJournal.Factory(assetProvider));
        FeatureModule featureModule4 = (FeatureModule) context.invoke();
        dependencyv0 = ((ProviderSource.Factory) null).scoped(new FeatureModule.ListFactory(featureModule4, authFactory));
        FeatureModule featureModule5 = (FeatureModule) context.invoke();
        featureDetailsProvider = ((ProviderSource.Factory) null).scoped(new FeatureModule.DetailsFactory(featureModule5, authFactory, dependencyv0));
        RemoteConfigProvider remoteConfig4 = (RemoteConfigProvider) context.invoke();
        // Kept bare; KeyJournal takes it together with clockProvider.
        cacheX0 = new RemoteConfigProvider.FlagsFactory(remoteConfig4);
        dependencyy0 = ((ProviderSource.Factory) null).scoped(new KeyJournal.Factory(authFactory, cacheX0, dependencyS, dependencyUpperM, clockProvider, dependencyUpperK));
        dependencyz0 = ((ProviderSource.Factory) null).scoped(((JournalHolder.Factory) null).INSTANCE);
        dependencyA0 = ((ProviderSource.Factory) null).scoped(new FlagSource.Factory(assetProvider));
        // Combines boot settings with the flag source dependencyA0 from the previous statement;
        // the hook source at the end takes it.
        groupedAssetProvider = ((ProviderSource.Factory) null).scoped(new GroupedAssets.Factory(cacheH, dependencyA0));
        dependencyC0 = ((ProviderSource.Factory) null).scoped(new YieldSource.Factory(assetProvider, authFactory));
        dependencyD0 = ((ProviderSource.Factory) null).scoped(new QuoteFeed.Factory(assetProvider));
        FeatureModule featureModule6 = (FeatureModule) context.invoke();
        dependencyE0 = ((ProviderSource.Factory) null).scoped(new FeatureModule.HistoryFactory(featureModule6, dependencyUpperP));
        RouterModule routerModule = (RouterModule) context.invoke();
        // Unscoped, and TradeFlow is its only user.
        RouterModule.LinkFactory routerLinks = new RouterModule.LinkFactory(routerModule, authFactory);
        dependencyF0 = ((ProviderSource.Factory) null).scoped(new TradeFlow.Factory(authFactory, routerLinks, dependencyE0));
        JobModule jobModule3 = (JobModule) context.invoke();
        jobDetailsProvider = ((ProviderSource.Factory) null).scoped(new JobModule.DetailsFactory(jobModule3, authFactory));
        RouteModule routeModule = (RouteModule) context.invoke();
        routeEntryProvider = ((ProviderSource.Factory) null).scoped(new RouteModule.EntryFactory(routeModule));
        RouteModule routeModule2 = (RouteModule) context.invoke();
        routeHandlerProvider = ((ProviderSource.Factory) null).scoped(new RouteModule.HandlerFactory(routeModule2, authFactory, dependencyUpperZ, dependencya0));
        FeatureModule featureModule7 = (FeatureModule) context.invoke();
        // A local that exists only to feed KeyCache.
        ProviderSource featureBindings = ((ProviderSource.Factory) null).scoped(new FeatureModule.BindingFactory(featureModule7, dependencyX));
        dependencyJ0 = ((ProviderSource.Factory) null).scoped(new KeyCache.Factory(dependencyRegistryG, dependencyRegistryF, dependencyS, assetProvider, featureBindings));
        RouteModule routeModule3 = (RouteModule) context.invoke();
        routeDispatchProvider = ((ProviderSource.Factory) null).scoped(new RouteModule.DispatchFactory(routeModule3, dependencyY, cacheH, dependencyUpperI, dependencyJ0));
        ProviderModule providerModule3 = (ProviderModule) context.invoke();
        // The zone source local is read only by ZoneHandler.
        ProviderSource zoneSource = ((ProviderSource.Factory) null).scoped(new ProviderModule.ZoneFactory(providerModule3));
        slotL1 = ((ProviderSource.Factory) null).scoped(new ZoneHandler.Factory(dependencyRegistryG, dependencyRegistryF, zoneSource));
        RouteModule routeModule4 = (RouteModule) context.invoke();
        routeExtrasProvider = ((ProviderSource.Factory) null).scoped(new RouteModule.ExtrasFactory(routeModule4));
        RouteModule routeModule5 = (RouteModule) context.invoke();
        // routeModule5 is fetched first, and these aliases pass the dispatch, zone handler, extras
        // and handler providers to the route collection factory alongside the route set.
        ProviderSource routeDispatch = routeDispatchProvider;
        ProviderSource zoneHandler = slotL1;
        ProviderSource routeExtras = routeExtrasProvider;
        ProviderSource routeHandler = routeHandlerProvider;
        // No first-list entries and one second-list entry, routeEntryProvider.
        ArrayList routeItems = ProviderCollections.presizedList(0);
        ArrayList routeCollections = ProviderCollections.presizedList(1);
        routeCollections.add(routeEntryProvider);
        if (ProviderCollections.hasDuplicates(routeItems)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        if (ProviderCollections.hasDuplicates(routeCollections)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        ProviderSet routeSet = new ProviderSet<>(routeItems, routeCollections);
        routeSetProvider = ((ProviderSource.Factory) null).scoped(new RouteModule.CollectionFactory(routeModule5, routeDispatch, zoneHandler, routeExtras, routeHandler, routeSet));
        ExecutorModule executorModule = (ExecutorModule) context.invoke();
        ProviderSource executor = ((ProviderSource.Factory) null).scoped(new ExecutorModule.Factory(executorModule, authFactory));
        // Presized for the eight destinations put below. Each value is a shared INSTANCE rather
        // than a new factory, and, as with the feature map, a repeated key would replace the
        // earlier entry.
        LinkedHashMap routeFactories = ProviderCollections.presizedMap(8);
        routeFactories.put(TypeKeys.of(ReaderDestination.class), ReaderRoute.Handler.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(KeyDestination.class), KeyRoute.Handler.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(SwitchDestination.class), ((SwitchRoute.Handler.Factory) null).INSTANCE);
        routeFactories.put(TypeKeys.of(PriceDestination.class), PriceRoute.Resolver.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(WatchDestination.class), WatchRoute.Handler.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(UserDestination.class), UserRoute.Handler.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(PaymentDestination.class), PaymentRoute.Handler.Factory.INSTANCE);
        routeFactories.put(TypeKeys.of(FundsDestination.class), FundsRoute.Handler.Factory.INSTANCE);
        ProviderMap routeFactoryMap = new ProviderMap<>(routeFactories);
        routerProvider = ((ProviderSource.Factory) null).scoped(new Router.Factory(cacheH, routeSetProvider, dependencyb0, dependencyUpperI, dependencyY, executor, routeFactoryMap));
        readerSourceProvider = ((ProviderSource.Factory) null).scoped(new ReaderSource.Factory(routerProvider));
        ReaderModule readerModule = (ReaderModule) context.invoke();
        readerProvider = ((ProviderSource.Factory) null).scoped(new ReaderModule.Factory(readerModule, readerSourceProvider, jobDetailsProvider));
        SessionModule sessionModule = (SessionModule) context.invoke();
        slotR1 = ((ProviderSource.Factory) null).scoped(new SessionModule.ResetFactory(sessionModule));
        ClientModule clientModule = (ClientModule) context.invoke();
        // Two first-list factories, a default one and a user one, and no second-list entries. The
        // user factory's UserState needs dependencyy0, so this block must follow KeyJournal.
        ArrayList clientItems = ProviderCollections.presizedList(2);
        ArrayList clientCollections = ProviderCollections.presizedList(0);
        ClientModule clientModule2 = (ClientModule) context.invoke();
        clientItems.add(new ClientModule.DefaultFactory(clientModule2));
        ClientModule clientModule3 = (ClientModule) context.invoke();
        UserState.Factory userState = new UserState.Factory(dependencyy0, dependencyS, authFactory);
        clientItems.add(new ClientModule.UserFactory(clientModule3, userState));
        if (ProviderCollections.hasDuplicates(clientItems)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        if (ProviderCollections.hasDuplicates(clientCollections)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        ProviderSet clientSet = new ProviderSet<>(clientItems, clientCollections);
        clientSetProvider = ((ProviderSource.Factory) null).scoped(new ClientModule.CollectionFactory(clientModule, clientSet));
        ClientModule clientModule4 = (ClientModule) context.invoke();
        clientConfigProvider = ((ProviderSource.Factory) null).scoped(new ClientModule.ConfigFactory(clientModule4, authFactory));
        ClientModule clientModule5 = (ClientModule) context.invoke();
        // Takes clientSetProvider and clientConfigProvider from the two preceding statements, plus
        // dependencyy0 and the history provider dependencyE0.
        dependencyU0 = ((ProviderSource.Factory) null).scoped(new ClientModule.SessionFactory(clientModule5, dependencyy0, clientSetProvider, clientConfigProvider, dependencyE0));
        slotV1 = ((ProviderSource.Factory) null).scoped(new YieldFilter.Factory(dependencyA0, dependencyS, dependencyY, dependencyUpperI));
        dispatchProvider = ((ProviderSource.Factory) null).scoped(new Dispatcher.Factory(dependencyJ0, assetProvider));
        // The page chain runs in this order: pageKeys feeds the item transform loader, which feeds
        // the journal batch, which the view factory on pageCache4 wraps into batchProvider.
        PageCacheFactories pageCache4 = (PageCacheFactories) context.invoke();
        PageCacheFactories pageCache5 = (PageCacheFactories) context.invoke();
        PageCacheFactories.KeyFactory pageKeys = new PageCacheFactories.KeyFactory(pageCache5, dependencyY, dependencyRegistryG, dependencyRegistryF);
        ItemTransform.Loader.Factory itemTransformLoader = new ItemTransform.Loader.Factory(pageKeys);
        JournalBatch.Factory journalBatch = new JournalBatch.Factory(cacheProvider, itemTransformLoader, dependencyUpperP, authFactory);
        batchProvider = ((ProviderSource.Factory) null).scoped(new PageCacheFactories.ViewFactory(pageCache4, journalBatch));
        // LayoutState takes batchProvider from the previous statement, along with the flags, the
        // key cache and the client provider.
        layoutStateProvider = ((ProviderSource.Factory) null).scoped(new LayoutState.Factory(dependencyRegistryF, dependencyUpperK, dependencyJ0, batchProvider, dependencyA0, dependencyX));
        FeatureModule featureModule8 = (FeatureModule) context.invoke();
        featureStateProvider = ((ProviderSource.Factory) null).scoped(new FeatureModule.OverviewFactory(featureModule8, layoutStateProvider));
        PageCacheFactories pageCache6 = (PageCacheFactories) context.invoke();
        this.pageListProvider = ((ProviderSource.Factory) null).scoped(new PageCacheFactories.ListFactory(pageCache6, batchProvider));
        this.journalProvider = ((ProviderSource.Factory) null).scoped(new Journal.Factory(dependencyf0));
        // Assigned here so the screen layout factory below can read it through this.
        this.cacheC1 = ((OrderCache.Factory) null).INSTANCE;
        LayoutModule layoutModule2 = (LayoutModule) context.invoke();
        this.layoutProvider = ((ProviderSource.Factory) null).scoped(new LayoutModule.ScreenFactory(layoutModule2, dependencyY, decoderProvider, dependencyA0, cacheProvider, dependencyRegistryG, this.cacheC1, dependencyJ0));
        FieldModule fieldModule3 = (FieldModule) context.invoke();
        PageCacheFactories pageCache7 = (PageCacheFactories) context.invoke();
        // Takes the featureStateProvider and dependencyd0 built earlier; the field event factory
        // wraps it.
        PageCacheFactories.ContentFactory pageContent = new PageCacheFactories.ContentFactory(pageCache7, featureStateProvider, dependencyd0);
        this.eventProvider = ((ProviderSource.Factory) null).scoped(new FieldModule.EventFactory(fieldModule3, pageContent));
        QueueClient.Factory queueClient = new QueueClient.Factory(clientConfigProvider, authFactory);
        Supplier registryG = dependencyRegistryG;
        TradeCenter.Factory tradeCenter = new TradeCenter.Factory(registryG, dependencyf0, dependencyy0, cacheProvider);
        // The screen flow steps take the journal and layout providers assigned just above through
        // this, plus dependencyU0, the queue client and the trade center.
        ScreenFlow.Steps.Factory flowSteps = new ScreenFlow.Steps.Factory(dependencyU0, queueClient, this.journalProvider, this.layoutProvider, registryG, tradeCenter, dependencyRegistryF);
        this.screenFlowProvider = ((ProviderSource.Factory) null).scoped(new ScreenFlow.Loader.Factory(this.eventProvider, this.pageListProvider, flowSteps, dependencyUpperC));
        this.remoteChartProvider = ((ProviderSource.Factory) null).scoped(new RemoteChart.Factory(routerProvider));
        PageCacheFactories pageCache8 = (PageCacheFactories) context.invoke();
        PageCacheFactories.GroupFactory pageGroups = new PageCacheFactories.GroupFactory(pageCache8, decoderProvider, dependencyY);
        PageCacheFactories pageCache9 = (PageCacheFactories) context.invoke();
        PageCacheFactories.FilterFactory pageFilters = new PageCacheFactories.FilterFactory(pageCache9, decoderProvider, dependencyJ0, dependencyY);
        // The chart loader combines page groups and filters with job details and the remote chart
        // provider from the statement before.
        this.chartLoaderProvider = ((ProviderSource.Factory) null).scoped(new ChartLoader.Factory(pageGroups, pageFilters, jobDetailsProvider, this.remoteChartProvider));
        PageCacheFactories pageCache10 = (PageCacheFactories) context.invoke();
        // Stored without scoped; the dashboard source is its only reader here.
        this.cacheI1 = new PageCacheFactories.LookupFactory(pageCache10, decoderProvider);
        ProviderSource dashboard = ((ProviderSource.Factory) null).scoped(new DashboardSource.Factory(routerProvider, this.cacheI1));
        this.bundleProvider = ((ProviderSource.Factory) null).scoped(new FrameHandler.Factory(jobDetailsProvider, dashboard, dependencyS, dependencyJ0));
        ProviderSource router = routerProvider;
        // Two first-list factories, from SwitchModule over the chart loader and from FormModule
        // over the frame handler, and no second-list entries.
        ArrayList mergeItems = ProviderCollections.presizedList(2);
        ArrayList mergeCollections = ProviderCollections.presizedList(0);
        SwitchModule switchModule = (SwitchModule) context.invoke();
        mergeItems.add(new SwitchModule.Factory(switchModule, this.chartLoaderProvider));
        FormModule formModule = (FormModule) context.invoke();
        mergeItems.add(new FormModule.Factory(formModule, this.bundleProvider));
        if (ProviderCollections.hasDuplicates(mergeItems)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        if (ProviderCollections.hasDuplicates(mergeCollections)) {
            CodegenChecks.fail("Codegen error? Duplicates in the provider list");
            throw null;
        }
        ProviderSet mergeSet = new ProviderSet<>(mergeItems, mergeCollections);
        this.mergeProvider = ((ProviderSource.Factory) null).scoped(new MergeGroup.Factory(router, mergeSet, dependencyJ0));
        JobFilter.Factory jobFilter = new JobFilter.Factory(dependencyX, decoderProvider);
        this.editorProvider = ((ProviderSource.Factory) null).scoped(new Editor.Factory(featureStateProvider, jobFilter));
        this.dependencym1 = ((ProviderSource.Factory) null).scoped(new ExchangeRate.Factory(authFactory));
        this.slotN2 = ((ProviderSource.Factory) null).scoped(new Wallet.Factory(dependencyUpperK, writerBuilder));
        this.slotO2 = ((ProviderSource.Factory) null).scoped(new EventCenter.Factory(authFactory));
        // Must be assigned before the time-zone factory, which reads it through this.
        this.dependencyp1 = ((ProviderSource.Factory) null).scoped(new KeyQueue.Factory(dependencyS, dependencyR));
        this.dependencyq1 = ((ProviderSource.Factory) null).scoped(new LoginOptions.Factory(dependencyS, assetProvider, dependencyW));
        // The two batch methods run after dependencyq1 is assigned. Every field assigned after
        // this call still holds its default value while they run.
        initializeSecondBatch();
        initializeThirdBatch();
        this.notificationIndexProvider = ((ProviderSource.Factory) null).scoped(new NotificationIndex.Factory(dependencyS, dependencyRegistryF));
        nodeDirectoryProvider = ((ProviderSource.Factory) null).scoped(new NodeDirectory.Factory(dependencyRegistryF));
        // From here on, the context value is read once and cast for each remaining module instead
        // of calling invoke again.
        Object component = context.value;
        InputModule inputModule = (InputModule) component;
        this.inputProvider = ((ProviderSource.Factory) null).scoped(new InputModule.Factory(inputModule, dependencyUpperP, dependencyUpperW, authFactory));
        LayoutModule layoutModule3 = (LayoutModule) component;
        ProviderSource layoutDefaults = ((ProviderSource.Factory) null).scoped(new LayoutModule.DefaultsFactory(layoutModule3));
        LayoutModule layoutModule4 = (LayoutModule) component;
        layoutContentProvider = ((ProviderSource.Factory) null).scoped(new LayoutModule.ContentFactory(layoutModule4, dependencyUpperX, layoutDefaults, dependencyA0, decoderProvider));
        this.mediaIndexProvider = ((ProviderSource.Factory) null).scoped(new MediaIndex.Factory(dependencyS, dependencyRegistryG));
        this.jobTrackerProvider = ((ProviderSource.Factory) null).scoped(new JobTracker.Factory(dependencyS, dependencyRegistryG));
        this.reportHolderProvider = ((ProviderSource.Factory) null).scoped(((ReportHolder.Factory) null).INSTANCE);
        LocaleModule localeModule = (LocaleModule) component;
        ProviderSource locale = this.localeSource;
        ProviderSource localeFallback = localeFallbackSource;
        // Receives dependencyS, dependencyp1, and the two locale sources as they stand after the
        // batch methods.
        TimeZoneSource.Factory timeZone = new TimeZoneSource.Factory(dependencyS, this.dependencyp1, locale, localeFallback);
        this.localeProvider = ((ProviderSource.Factory) null).scoped(new LocaleModule.Factory(localeModule, timeZone));
        widgetProvider = ((ProviderSource.Factory) null).scoped(new WidgetSource.Factory(dependencyS));
        TimerModule timerModule = (TimerModule) component;
        this.timerProvider = ((ProviderSource.Factory) null).scoped(new TimerModule.Factory(timerModule, authFactory));
        // A local that takes the same assetProvider, boot settings, loader, dependencyY and
        // jobFactory as the QuoteCenter, and feeds only the hook source.
        ProviderSource requestQueue = ((ProviderSource.Factory) null).scoped(new RequestQueue.Factory(assetProvider, cacheH, dependencyb0, dependencyY, jobFactory));
        HookModule hookModule = (HookModule) component;
        ProviderSource timer = this.timerProvider;
        // The hook source combines the request queue, the timer and the grouped assets; the result
        // factory for hookResultProvider wraps it.
        ProviderSource hookSource = ((ProviderSource.Factory) null).scoped(new HookModule.SourceFactory(hookModule, requestQueue, timer, groupedAssetProvider));
        HookModule hookModule2 = (HookModule) component;
        hookResultProvider = ((ProviderSource.Factory) null).scoped(new HookModule.ResultFactory(hookModule2, hookSource));
        // Bind the delegate suppliers created at the start now that their dependencies exist
        FeatureModule featureModule9 = (FeatureModule) component;
        ((Supplier.Delegates) null).setDelegate(helperC, ((ProviderSource.Factory) null).scoped(new FeatureModule.MenuFactory(featureModule9, accountStateProvider, dependencyRegistryF)));
        ((Supplier.Delegates) null).setDelegate(eventsCache, new KeySet.Factory(accountStateProvider, dependencyRegistryF));
        // The last three bindings run in the order dependencyRegistryE, dependencyRegistryF,
        // dependencyRegistryG. UpdateBus takes ten inputs, among them both registries as supplier
        // objects, so it can be bound before dependencyRegistryG has a delegate. SessionStore,
        // bound last, takes cacheT, cacheO0, cacheB and the network status provider.
        WriterHolder writerHolder2 = (WriterHolder) component;
        ((Supplier.Delegates) null).setDelegate(dependencyRegistryE, ((ProviderSource.Factory) null).scoped(new WriterHolder.OutputFactory(writerHolder2, dependencyUpperK, writerBuilder)));
        ((Supplier.Delegates) null).setDelegate(dependencyRegistryF, ((ProviderSource.Factory) null).scoped(new UpdateBus.Factory(dependencyRegistryG, cacheB, cacheT, cacheO0, dependencyRegistryE, configProvider, dependencyUpperU, dependencyUpperW, dependencyUpperS, dependencyS)));
        ((Supplier.Delegates) null).setDelegate(dependencyRegistryG, ((ProviderSource.Factory) null).scoped(new SessionStore.Factory(cacheT, cacheO0, cacheB, dependencyUpperS)));
    }
}
