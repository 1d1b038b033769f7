/*
 * AppComponent holds the application-wide providers and factories of a dependency graph. Its inner
 * ScopeComponent turns each ScopeOwner into a ScopeInjector. ScopeComponent.create constructs a
 * ScopeInjector, whose constructor reads the enclosing AppComponent's fields and wires forty
 * scoped binding fields from them in a single pass. A keyed registry of model factories, one per
 * model class, is built first and reached through the shared state provider, and that registry is
 * handed to the page-state lookup. Every scope's bindings share the component's providers while
 * keeping their own owner instance.
 */
package com;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

// Root of the dependency graph. ScopeComponent creates one ScopeInjector per ScopeOwner, which
// builds the bindings of that scope from the providers held here.
@ComponentRoot
public final class AppComponent implements AppGraph, AlertsEntryPoint, AnalyticsEntryPoint, ArchiveEntryPoint,
        AudioEntryPoint, BackupEntryPoint, BadgeBindings, BannerEntryPoint, BillingEntryPoint, BookmarkEntryPoint,
        BrowserEntryPoint, CalendarEntryPoint, CameraBindings, CardEntryPoint, CartEntryPoint, CatalogEntryPoint,
        ChartGraph, ChatBindings, CheckoutEntryPoint, ClipboardEntryPoint, CommentEntryPoint, ConfigEntryPoint,
        ContactGraph, CrashEntryPoint, DashboardEntryPoint, DeviceEntryPoint, DialogEntryPoint, DownloadBindings,
        DraftEntryPoint, EditorEntryPoint, EmailBindings, ExportEntryPoint, FeedEntryPoint, FeedbackEntryPoint,
        FileGraph, FilterEntryPoint, PageCacheFactories, ScreenFactories, AuthModule, GalleryEntryPoint,
        HistoryGraph, HomeEntryPoint, ImportEntryPoint, InboxGraph, InviteEntryPoint, KeyboardEntryPoint,
        LanguageEntryPoint, LaunchEntryPoint, LayoutEntryPoint, LibraryEntryPoint, LinkEntryPoint,
        LocationEntryPoint, LoginEntryPoint, MapEntryPoint, MediaEntryPoint, MenuEntryPoint, MessageEntryPoint,
        NetworkEntryPoint, NoteEntryPoint, NotificationEntryPoint, OnboardingEntryPoint, OrderEntryPoint,
        PaymentEntryPoint, PermissionBindings, PlayerBindings, PreferenceBindings, PreviewBindings, ProfileBindings,
        PromoBindings, PurchaseBindings, QueueBindings, RatingBindings, ReaderBindings, ReceiptBindings,
        ReferralBindings, ReminderBindings, ReportBindings, SearchBindings, SecurityBindings, SessionBindings,
        SettingsBindings, ShortcutBindings, SignupBindings, SplashBindings, StorageBindings, SubscriptionBindings,
        SupportBindings, SyncBindings, TabBindings, ThemeEntryPoint, TimerEntryPoint, ToastEntryPoint,
        UpdateEntryPoint, UploadEntryPoint, UserEntryPoint, VideoEntryPoint, WalletBindings, WidgetEntryPoint,
        WorkspaceEntryPoint, WorkerBindings {
    // Unlike most providers below, this field and the next five are not final, so they can be
    // reassigned after construction. A ScopeInjector passes the current reference into its
    // factories when it is built, so a later reassignment reaches only injectors created
    // afterwards.
    @NotNull
    public BindingProvider queryProvider;
    @NotNull
    public BindingProvider menuProvider;
    @NotNull
    public BindingProvider fileProvider;
    @NotNull
    public BindingProvider intentProvider;
    @NotNull
    public BindingProvider stringProvider;
    @NotNull
    public BindingProvider networkProvider;
    // Passed with the component to AppGraph.RootBinding when each ScopeInjector builds its
    // authBinding, so every scope's authBinding wraps this same instance.
    @NotNull
    public final InstanceBinding rootInstance;
    // The BindingFactory fields differ in type from the providers. Of them, contextFactory goes to
    // the store factory, and applicationFactory goes to the mapper, search, image, cache and form
    // bindings of every scope.
    @NotNull
    public final BindingFactory configFactory;
    @NotNull
    public final BindingFactory databaseFactory;
    @NotNull
    public final BindingFactory preferencesFactory;
    @NotNull
    public final BindingFactory contextFactory;
    @NotNull
    public final BindingFactory applicationFactory;
    @NotNull
    public final AppGraph.RootBinding rootBinding;
    @NotNull
    public final InboxGraph.RootBinding inboxBinding;
    // Final providers from here on are fixed once assigned. Each new ScopeInjector reads a subset
    // of them at the moment it is constructed.
    @NotNull
    public final BindingProvider analyticsProvider;
    @NotNull
    public final BindingProvider authProvider;
    @NotNull
    public final BindingProvider accountProvider;
    @NotNull
    public final BindingProvider sessionProvider;
    @NotNull
    public final BindingProvider settingsProvider;
    @NotNull
    public final BindingProvider themeProvider;
    @NotNull
    public final BindingProvider localeProvider;
    @NotNull
    public final BindingProvider clockProvider;
    @NotNull
    public final BindingProvider loggerProvider;
    @NotNull
    public final BindingProvider formProvider;
    @NotNull
    public final BindingProvider crashProvider;
    @NotNull
    public final BindingProvider connectivityProvider;
    @NotNull
    public final BindingProvider imageLoaderProvider;
    @NotNull
    public final BindingProvider databaseProvider;
    @NotNull
    public final BindingProvider dispatcherProvider;
    @NotNull
    public final BindingProvider repositoryProvider;
    @NotNull
    public final BindingProvider preferencesProvider;
    // The component field that ScopeInjector reads most often. The page-state lookup, navigation,
    // store, page, search, pagerBinding and export bindings all receive this same reference.
    @NotNull
    public final BindingProvider pageCacheProvider;
    @NotNull
    public final PageCacheFactories.EntryFactory entryFactory;
    @NotNull
    public final BindingProvider notificationProvider;
    @NotNull
    public final BindingProvider navigatorProvider;
    @NotNull
    public final ContactGraph.SharedBinding contactBinding;
    @NotNull
    public final BindingProvider routerProvider;
    @NotNull
    public final BindingProvider workProvider;
    @NotNull
    public final HistoryGraph.CacheBinding historyCache;
    @NotNull
    public final BindingProvider permissionProvider;
    @NotNull
    public final BindingProvider downloadProvider;
    // Handed to the model-factory resolver and to the store, page, sheet, search, loader, export,
    // sort, gesture, route and timer bindings. It is the input those scoped bindings have in
    // common.
    @NotNull
    public final BindingProvider sharedStateProvider;
    @NotNull
    public final BindingProvider uploadProvider;
    @NotNull
    public final BindingProvider syncProvider;
    @NotNull
    public final BindingProvider callbackProvider;
    @NotNull
    public final BindingProvider styleProvider;
    @NotNull
    public final BindingProvider listenerProvider;
    @NotNull
    public final BindingProvider purchaseProvider;
    @NotNull
    public final BindingProvider filterProvider;
    @NotNull
    public final BindingProvider dialogProvider;
    @NotNull
    public final BindingProvider billingProvider;
    @NotNull
    public final BindingProvider mediaProvider;
    @NotNull
    public final FileGraph.StateBinding fileState;
    @NotNull
    public final BindingProvider gestureProvider;
    @NotNull
    public final BindingProvider historyProvider;
    @NotNull
    public final BindingProvider cacheProvider;
    @NotNull
    public final BindingProvider layoutProvider;
    @NotNull
    public final BindingProvider sortProvider;
    @NotNull
    public final BindingProvider storageProvider;
    @NotNull
    public final BindingProvider storeProvider;
    @NotNull
    public final BindingProvider resourceProvider;
    // Mutable like the first six providers. Within ScopeInjector, portfolioProvider is read by
    // AuthModule.PortfolioProvider and searchProvider by the search factory, each at the moment an
    // injector is constructed.
    @NotNull
    public BindingProvider portfolioProvider;
    @NotNull
    public BindingProvider searchProvider;

    // A non-static inner class, so each instance is tied to one AppComponent and reaches its
    // providers through AppComponent.this. It acts as the factory that turns a ScopeOwner into a
    // ScopeInjector.
    public final class ScopeComponent implements RetainedScope, ScopeFactory, ScopeSource {
        @NotNull
        public final BindingProvider ownerProvider;
        @NotNull
        public final BindingProvider retainedProvider;
        @NotNull
        public final BindingProvider lifecycleProvider;
        @NotNull
        public final BindingProvider savedStateProvider;
        @NotNull
        public final BindingProvider scopeProvider;

        /**
         * Builds a fresh ScopeInjector on every call, with no caching. Two calls with the same
         * owner yield two independent injectors whose bindings are all constructed again.
         */
        @Override
        @NotNull
        public final ScopeInjector create(@NotNull ScopeOwner scopeOwner) {
            return new ScopeInjector(scopeOwner);
        }

        /**
         * Holds one scope's bindings as final fields, each assigned once in the constructor. As a
         * nested inner class it reads AppComponent.this directly, and no binding is replaced after
         * construction.
         */
        public final class ScopeInjector implements ScopedGraph {
            /**
             * Wraps the owner passed to create. lifecycleBinding is built from it, so it must be
             * assigned before that binding.
             */
            @NotNull
            public final InstanceBinding scopeHolder;
            /**
             * Built from the component, the page cache provider and the resolver over the
             * model-factory registry, so page state can be looked up by model class.
             */
            @NotNull
            public final PageCacheFactories.FallbackLookup pageStateBinding;
            @NotNull
            public final ScreenFactories.MenuFactory menuBinding;
            @NotNull
            public final ScopedGraph.OwnerBinding lifecycleBinding;
            @NotNull
            public final IntentModule.IntentFactory intentBinding;
            @NotNull
            public final ScreenFactories.RouterFactory routerBinding;
            @NotNull
            public final AnalyticsModule.AnalyticsFactory analyticsBinding;
            @NotNull
            public final PageCacheFactories.NavigationFactory navigationBinding;
            @NotNull
            public final NetworkModule.NetworkFactory networkBinding;
            @NotNull
            public final AppGraph.RootBinding authBinding;
            @NotNull
            public final PageCacheFactories.StoreFactory storeBinding;
            @NotNull
            public final AdapterModule.Adapters.AdapterFactory adapterBinding;
            @NotNull
            public final MapperModule.MapperFactory mapperBinding;
            @NotNull
            public final PageCacheFactories.PageFactory pageBinding;
            @NotNull
            public final PageCacheFactories.DialogFactory dialogBinding;
            @NotNull
            public final PageCacheFactories.SheetFactory sheetBinding;
            @NotNull
            public final ScreenFactories.SearchFactory searchBinding;
            @NotNull
            public final ImageModule.ImageFactory imageBinding;
            @NotNull
            public final PageCacheFactories.LoaderFactory loaderBinding;
            @NotNull
            public final AuthModule.DeepLinkProvider themeBinding;
            @NotNull
            public final ChartGraph.ChildBinding settingsBinding;
            @NotNull
            public final AuthModule.LogProvider syncBinding;
            @NotNull
            public final AuthModule.AccountProvider pagerBinding;
            @NotNull
            public final AuthModule.PortfolioProvider hooksBinding;
            @NotNull
            public final ScreenFactories.FilterFactory filterBinding;
            @NotNull
            public final PageCacheFactories.ExportFactory exportBinding;
            @NotNull
            public final PageCacheFactories.ImportFactory importBinding;
            @NotNull
            public final PageCacheFactories.SortFactory sortBinding;
            @NotNull
            public final ScreenFactories.CacheFactory cacheBinding;
            @NotNull
            public final FormModule.FormFactory formBinding;
            @NotNull
            public final GestureModule.GestureFactory gestureBinding;
            /**
             * Assigned the shared INSTANCE rather than a new object, so every scope holds the same
             * clock factory.
             */
            @NotNull
            public final ClockModule.ClockFactory clockBinding;
            @NotNull
            public final FileModule.FileFactory fileBinding;
            @NotNull
            public final PageCacheFactories.RouteFactory routeBinding;
            @NotNull
            public final LocaleModule.LocaleFactory localeBinding;
            @NotNull
            public final PermissionModule.PermissionFactory permissionBinding;
            @NotNull
            public final PageCacheFactories.TimerFactory timerBinding;
            @NotNull
            public final ScreenFactories.EventFactory eventBinding;
            @NotNull
            public final PageCacheFactories.CallbackFactory callbackBinding;
            @NotNull
            public final ScreenFactories.QueueFactory queueBinding;

            /**
             * Wiring runs in dependency order. Java forbids reading a blank final field before it
             * is assigned, so bindings that feed others (scopeHolder, menuBinding, dialogBinding,
             * authBinding) come before their users. Frequently used providers are first copied
             * into locals; for the non-final providers this also fixes one reference for every
             * factory built in this call.
             */
            public ScopeInjector(@NotNull ScopeOwner scopeOwner) {
                this.scopeHolder = new InstanceBinding<>(scopeOwner);
                new InstanceBinding<>(this);
                // AppComponent.this names the outermost instance, skipping ScopeComponent, because
                // every provider read below is a field of AppComponent.
                AppComponent component = AppComponent.this;
                BindingProvider pageCache = component.pageCacheProvider;
                // Factories keyed by model class, looked up through the shared state provider.
                LinkedHashMap map = MapCapacity.withExpectedSize(93);
                // Ninety-three entries follow, matching the expected size passed above. Each is
                // keyed by ClassKeys.of of a distinct model class, so no put replaces an earlier
                // one, and LinkedHashMap keeps this alphabetical insertion order. Each factory is
                // nested in a binding interface that AppComponent itself implements and receives
                // the component.
                map.put(ClassKeys.of(AccountModel.class), new SupportBindings.AccountModelFactory(component));
                map.put(ClassKeys.of(AchievementModel.class), new ChatBindings.AchievementModelFactory(component));
                map.put(ClassKeys.of(AddressModel.class), new SupportBindings.AddressModelFactory(component));
                map.put(ClassKeys.of(AgendaModel.class), new PreferenceBindings.AgendaModelFactory(component));
                map.put(ClassKeys.of(AlbumModel.class), new RatingBindings.AlbumModelFactory(component));
                map.put(ClassKeys.of(AnnouncementModel.class), new SessionBindings.AnnouncementModelFactory(component));
                map.put(ClassKeys.of(AppointmentModel.class), new SessionBindings.AppointmentModelFactory(component));
                map.put(ClassKeys.of(ArticleModel.class), new ReaderBindings.ArticleModelFactory(component));
                map.put(ClassKeys.of(AssetModel.class), new ProfileBindings.AssetModelFactory(component));
                map.put(ClassKeys.of(AttachmentModel.class), new PurchaseBindings.AttachmentModelFactory(component));
                map.put(ClassKeys.of(AuthorModel.class), new SupportBindings.AuthorModelFactory(component));
                map.put(ClassKeys.of(BalanceModel.class), new ReferralBindings.BalanceModelFactory(component));
                map.put(ClassKeys.of(BasketModel.class), new DownloadBindings.BasketModelFactory(component));
                map.put(ClassKeys.of(BenefitModel.class), new SyncBindings.BenefitModelFactory(component));
                map.put(ClassKeys.of(BidModel.class), new RatingBindings.BidModelFactory(component));
                map.put(ClassKeys.of(BlogModel.class), new SecurityBindings.BlogModelFactory(component));
                map.put(ClassKeys.of(BookingModel.class), new CameraBindings.BookingModelFactory(component));
                map.put(ClassKeys.of(BranchModel.class), new CameraBindings.BranchModelFactory(component));
                map.put(ClassKeys.of(BudgetModel.class), new PermissionBindings.BudgetModelFactory(component));
                map.put(ClassKeys.of(CampaignModel.class), new SecurityBindings.CampaignModelFactory(component));
                map.put(ClassKeys.of(CaptionModel.class), new ReferralBindings.CaptionModelFactory(component));
                map.put(ClassKeys.of(CategoryModel.class), new WorkerBindings.CategoryModelFactory(component));
                map.put(ClassKeys.of(CertificateModel.class), new ShortcutBindings.CertificateModelFactory(component));
                map.put(ClassKeys.of(ChallengeModel.class), new StorageBindings.ChallengeModelFactory(component));
                map.put(ClassKeys.of(ChannelModel.class), new PreviewBindings.ChannelModelFactory(component));
                map.put(ClassKeys.of(ChecklistModel.class), new SecurityBindings.ChecklistModelFactory(component));
                map.put(ClassKeys.of(CitationModel.class), new ReminderBindings.CitationModelFactory(component));
                map.put(ClassKeys.of(CouponModel.class), new PreviewBindings.CouponModelFactory(component));
                map.put(ClassKeys.of(CourseModel.class), new SupportBindings.CourseModelFactory(component));
                map.put(ClassKeys.of(CreditModel.class), new PreferenceBindings.CreditModelFactory(component));
                map.put(ClassKeys.of(CurrencyModel.class), new DownloadBindings.CurrencyModelFactory(component));
                map.put(ClassKeys.of(CustomerModel.class), new PreferenceBindings.CustomerModelFactory(component));
                map.put(ClassKeys.of(DealModel.class), new ReaderBindings.DealModelFactory(component));
                map.put(ClassKeys.of(DeliveryModel.class), new PromoBindings.DeliveryModelFactory(component));
                map.put(ClassKeys.of(DepositModel.class), new SupportBindings.DepositModelFactory(component));
                map.put(ClassKeys.of(DestinationModel.class), new SessionBindings.DestinationModelFactory(component));
                map.put(ClassKeys.of(DigestModel.class), new PreferenceBindings.DigestModelFactory(component));
                map.put(ClassKeys.of(DiscountModel.class), new PreferenceBindings.DiscountModelFactory(component));
                map.put(ClassKeys.of(DocumentModel.class), new SignupBindings.DocumentModelFactory(component));
                map.put(ClassKeys.of(DonationModel.class), new ProfileBindings.DonationModelFactory(component));
                map.put(ClassKeys.of(EnrollmentModel.class), new SupportBindings.EnrollmentModelFactory(component));
                map.put(ClassKeys.of(EpisodeModel.class), new WalletBindings.EpisodeModelFactory(component));
                map.put(ClassKeys.of(EstimateModel.class), new DownloadBindings.EstimateModelFactory(component));
                map.put(ClassKeys.of(EventModel.class), new ReportBindings.EventModelFactory(component));
                map.put(ClassKeys.of(ExpenseModel.class), new ReminderBindings.ExpenseModelFactory(component));
                map.put(ClassKeys.of(FavoriteModel.class), new ShortcutBindings.FavoriteModelFactory(component));
                map.put(ClassKeys.of(FolderModel.class), new SubscriptionBindings.FolderModelFactory(component));
                map.put(ClassKeys.of(ForecastModel.class), new SignupBindings.ForecastModelFactory(component));
                map.put(ClassKeys.of(FormModel.class), new QueueBindings.FormModelFactory(component));
                map.put(ClassKeys.of(FriendModel.class), new ReferralBindings.FriendModelFactory(component));
                map.put(ClassKeys.of(GoalModel.class), new PreferenceBindings.GoalModelFactory(component));
                map.put(ClassKeys.of(GroupModel.class), new SupportBindings.GroupModelFactory(component));
                map.put(ClassKeys.of(GuideModel.class), new PreferenceBindings.GuideModelFactory(component));
                map.put(ClassKeys.of(HighlightModel.class), new SearchBindings.HighlightModelFactory(component));
                map.put(ClassKeys.of(HoldingModel.class), new ReferralBindings.HoldingModelFactory(component));
                map.put(ClassKeys.of(InvoiceModel.class), new SupportBindings.InvoiceModelFactory(component));
                map.put(ClassKeys.of(JournalModel.class), new SupportBindings.JournalModelFactory(component));
                map.put(ClassKeys.of(LabelModel.class), new CameraBindings.LabelModelFactory(component));
                map.put(ClassKeys.of(LessonModel.class), new ShortcutBindings.LessonModelFactory(component));
                map.put(ClassKeys.of(ListingModel.class), new StorageBindings.ListingModelFactory(component));
                map.put(ClassKeys.of(LoanModel.class), new PlayerBindings.LoanModelFactory(component));
                map.put(ClassKeys.of(MembershipModel.class), new PlayerBindings.MembershipModelFactory(component));
                map.put(ClassKeys.of(MilestoneModel.class), new SupportBindings.MilestoneModelFactory(component));
                map.put(ClassKeys.of(MissionModel.class), new QueueBindings.MissionModelFactory(component));
                map.put(ClassKeys.of(OfferModel.class), new StorageBindings.OfferModelFactory(component));
                map.put(ClassKeys.of(PackageModel.class), new TabBindings.PackageModelFactory(component));
                map.put(ClassKeys.of(ParticipantModel.class), new PreferenceBindings.ParticipantModelFactory(component));
                map.put(ClassKeys.of(PassportModel.class), new SessionBindings.PassportModelFactory(component));
                map.put(ClassKeys.of(PlanModel.class), new BadgeBindings.PlanModelFactory(component));
                map.put(ClassKeys.of(PlaylistModel.class), new ReferralBindings.PlaylistModelFactory(component));
                map.put(ClassKeys.of(PollModel.class), new SplashBindings.PollModelFactory(component));
                map.put(ClassKeys.of(PortfolioModel.class), new ShortcutBindings.PortfolioModelFactory(component));
                map.put(ClassKeys.of(PostModel.class), new SupportBindings.PostModelFactory(component));
                map.put(ClassKeys.of(ProductModel.class), new DownloadBindings.ProductModelFactory(component));
                map.put(ClassKeys.of(ProjectModel.class), new SupportBindings.ProjectModelFactory(component));
                map.put(ClassKeys.of(QuestionModel.class), new ReminderBindings.QuestionModelFactory(component));
                map.put(ClassKeys.of(QuoteModel.class), new ReferralBindings.QuoteModelFactory(component));
                map.put(ClassKeys.of(RecipeModel.class), new SupportBindings.RecipeModelFactory(component));
                map.put(ClassKeys.of(RecordModel.class), new PlayerBindings.RecordModelFactory(component));
                map.put(ClassKeys.of(RewardModel.class), new ReaderBindings.RewardModelFactory(component));
                map.put(ClassKeys.of(RouteModel.class), new SettingsBindings.RouteModelFactory(component));
                map.put(ClassKeys.of(ScheduleModel.class), new PurchaseBindings.ScheduleModelFactory(component));
                map.put(ClassKeys.of(ScoreModel.class), new ReferralBindings.ScoreModelFactory(component));
                map.put(ClassKeys.of(ShipmentModel.class), new EmailBindings.ShipmentModelFactory(component));
                map.put(ClassKeys.of(SnapshotModel.class), new ReceiptBindings.SnapshotModelFactory(component));
                map.put(ClassKeys.of(StatementModel.class), new QueueBindings.StatementModelFactory(component));
                map.put(ClassKeys.of(SurveyModel.class), new WorkerBindings.SurveyModelFactory(component));
                map.put(ClassKeys.of(TaskModel.class), new StorageBindings.TaskModelFactory(component));
                map.put(ClassKeys.of(TicketModel.class), new DownloadBindings.TicketModelFactory(component));
                map.put(ClassKeys.of(TopicModel.class), new ShortcutBindings.TopicModelFactory(component));
                map.put(ClassKeys.of(TransactionModel.class), new ShortcutBindings.TransactionModelFactory(component));
                map.put(ClassKeys.of(TripModel.class), new SecurityBindings.TripModelFactory(component));
                map.put(ClassKeys.of(VoucherModel.class), new SecurityBindings.VoucherModelFactory(component));
                // Constructed after the last put, so the registry is built from the complete map.
                FactoryRegistry registry = new FactoryRegistry<>(map);
                BindingProvider sharedState = component.sharedStateProvider;
                // Combines the shared state provider and the registry into a single provider,
                // which pageStateBinding receives on the next line.
                KeyedFactories.Resolver.ResolverProvider resolverProvider =
                        new KeyedFactories.Resolver.ResolverProvider(sharedState, registry);
                pageStateBinding = new PageCacheFactories.FallbackLookup(component, pageCache, resolverProvider);
                BindingProvider menu = component.menuProvider;
                BindingProvider layout = component.layoutProvider;
                BindingProvider style = component.styleProvider;
                BindingProvider dialog = component.dialogProvider;
                // menuBinding is passed later to the search, import and cache factories, so it
                // must be assigned before them.
                menuBinding = new ScreenFactories.MenuFactory(component, menu, layout, style, dialog);
                // Receives this injector and scopeHolder, which is why scopeHolder is the first
                // field assigned.
                lifecycleBinding = new ScopedGraph.OwnerBinding(this, this.scopeHolder);
                BindingProvider intent = component.intentProvider;
                BindingProvider resource = component.resourceProvider;
                BindingProvider strings = component.stringProvider;
                // The intent, analytics, locale and permission factories take the same five
                // providers, but style and layout swap places. Intent and locale pass style first,
                // while analytics and permission pass layout first, so each call must match its
                // own constructor.
                intentBinding = new IntentModule.IntentFactory(intent, style, layout, resource, strings);
                routerBinding = new ScreenFactories.RouterFactory(component);
                analyticsBinding = new AnalyticsModule.AnalyticsFactory(intent, layout, style, resource, strings);
                navigationBinding = new PageCacheFactories.NavigationFactory(component, pageCache);
                networkBinding = new NetworkModule.NetworkFactory(component.networkProvider);
                // Built from the component's rootInstance, so the scope's authBinding wraps that
                // application-wide instance and not this scope's owner. settingsBinding below is
                // built from it.
                authBinding = new AppGraph.RootBinding(component, component.rootInstance);
                BindingProvider dispatcher = component.dispatcherProvider;
                BindingProvider cache = component.cacheProvider;
                BindingProvider sort = component.sortProvider;
                // One of two ten-argument calls here, the other being searchBinding. It is also
                // the only place in this constructor where contextFactory is used.
                storeBinding = new PageCacheFactories.StoreFactory(component, component.storeProvider, sharedState,
                        component.storageProvider, pageCache, component.repositoryProvider, dispatcher, cache, sort,
                        component.contextFactory);
                // The adapter and image factories each receive a newly made AuthModule source
                // object rather than a provider field, so each scope gets its own source instance.
                adapterBinding = new AdapterModule.Adapters.AdapterFactory(new AuthModule.AdapterSource(component));
                BindingFactory application = component.applicationFactory;
                mapperBinding = new MapperModule.MapperFactory(application);
                pageBinding = new PageCacheFactories.PageFactory(component, pageCache, sharedState, dispatcher);
                dialogBinding = new PageCacheFactories.DialogFactory(component, dialog);
                // Takes dialogBinding, assigned just above, rather than the raw dialog provider.
                sheetBinding = new PageCacheFactories.SheetFactory(component, sharedState, dialogBinding);
                BindingProvider filter = component.filterProvider;
                // Mixes component providers with the scoped menuBinding and the application
                // factory, so it must come after menuBinding in the sequence.
                searchBinding = new ScreenFactories.SearchFactory(component, pageCache, component.searchProvider,
                        sharedState, component.historyProvider, component.queryProvider, filter, dispatcher,
                        menuBinding, application);
                // The dispatcher and application locals are passed into the image source, not to
                // ImageFactory directly.
                imageBinding = new ImageModule.ImageFactory(new AuthModule.ImageSource(component, dispatcher, application));
                loaderBinding = new PageCacheFactories.LoaderFactory(component, sharedState, style);
                // The DeepLinkProvider receives a new ContactGraph.ComponentBinding over the
                // component in addition to the component itself.
                themeBinding = new AuthModule.DeepLinkProvider(component, new ContactGraph.ComponentBinding(component));
                // Built on this scope's authBinding, so it must stay after authBinding's
                // assignment.
                settingsBinding = new ChartGraph.ChildBinding(component, authBinding);
                syncBinding = new AuthModule.LogProvider(component);
                pagerBinding = new AuthModule.AccountProvider(component, pageCache);
                // Reads the mutable portfolioProvider at this moment. A later reassignment on the
                // component does not reach this injector.
                hooksBinding = new AuthModule.PortfolioProvider(component, component.portfolioProvider);
                filterBinding = new ScreenFactories.FilterFactory(component, cache, filter, dispatcher, dialog);
                exportBinding = new PageCacheFactories.ExportFactory(component, pageCache, sharedState);
                // Receives only the component and menuBinding, with no page cache or shared state,
                // unlike exportBinding just above.
                importBinding = new PageCacheFactories.ImportFactory(component, menuBinding);
                sortBinding = new PageCacheFactories.SortFactory(component, sharedState, sort);
                cacheBinding = new ScreenFactories.CacheFactory(component, menuBinding, application);
                BindingProvider form = component.formProvider;
                // form is held in a local because fileBinding below also takes it.
                formBinding = new FormModule.FormFactory(form, application);
                gestureBinding = new GestureModule.GestureFactory(sharedState, component.gestureProvider);
                clockBinding = ClockModule.ClockFactory.INSTANCE;
                // Uses fileProvider plus the layout, style and form locals captured earlier in
                // this constructor.
                fileBinding = new FileModule.FileFactory(component.fileProvider, layout, style, form);
                routeBinding = new PageCacheFactories.RouteFactory(component, sharedState);
                localeBinding = new LocaleModule.LocaleFactory(intent, style, layout, resource, strings);
                permissionBinding = new PermissionModule.PermissionFactory(intent, layout, style, resource, strings);
                timerBinding = new PageCacheFactories.TimerFactory(component, sharedState);
                eventBinding = new ScreenFactories.EventFactory(component);
                // Within this constructor, callbackProvider and listenerProvider reach the scope
                // only through this factory.
                callbackBinding = new PageCacheFactories.CallbackFactory(component, component.callbackProvider,
                        component.listenerProvider);
                // Like routerBinding and eventBinding, it is built from the component alone and
                // receives no input specific to this scope.
                queueBinding = new ScreenFactories.QueueFactory(component);
            }
        }
    }
}
