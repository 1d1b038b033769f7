/*
 * Sets up a destination screen's state store. The constructor finds the current destination in the
 * state host and takes a category filter from the catalog or from saved state. It then builds the
 * initial DestinationState and a StoreImpl with a reducer and two middlewares, starts the store
 * and dispatches Refresh. The nested Factory resolves every dependency from its providers and
 * builds a fresh view model on each invoke.
 */
package com;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DestinationViewModel extends ViewModel {
    @NotNull
    public final DestinationArgs arguments;
    @NotNull
    public final StoreImpl<DestinationState, UiEvent, UiEvent, ItemState, Effect> stateMachine;

    @Keep2
    public static final class Factory implements Provider {
        @NotNull
        public final DestinationRepository.Factory defaultState;
        @NotNull
        public final FilterSource.Factory sourceProvider;
        @NotNull
        public final ResultSource.Factory bridgeProvider;
        @NotNull
        public final NavigationSource.Factory stateFactory;
        @NotNull
        public final NavigationHostProvider navigationHost;
        @NotNull
        public final Provider<SavedState> sessionProvider;
        @NotNull
        public final DestinationArgs.Factory repositoryProvider;

        public Factory(FilterSource.Factory factory, ResultSource.Factory factory2, NavigationSource.Factory factory3, NavigationHostProvider navigationHostProvider, ProviderSource providerSource, DestinationArgs.Factory factory4) {
            this.defaultState = DestinationRepository.Factory.INSTANCE;
            this.sourceProvider = factory;
            this.bridgeProvider = factory2;
            this.stateFactory = factory3;
            this.navigationHost = navigationHostProvider;
            this.sessionProvider = providerSource;
            this.repositoryProvider = factory4;
        }

        @Override
        public final Object invoke() {
            // getClass() only forces a null check on the field; the repository itself is created
            // new below.
            this.defaultState.getClass();
            // Each call invokes every provider again and builds a new DestinationRepository, and
            // the host object must be a StateHost.
            return new DestinationViewModel(new DestinationRepository(), (FilterSource) this.sourceProvider.invoke(), (ResultSource) this.bridgeProvider.invoke(), (NavigationSource) this.stateFactory.invoke(), (StateHost) this.navigationHost.host, this.sessionProvider.invoke(), (DestinationArgs) this.repositoryProvider.invoke());
        }
    }

    public DestinationViewModel(@NotNull DestinationRepository destinationRepository, @NotNull FilterSource filterSource, @NotNull ResultSource resultSource, @NotNull NavigationSource navigationSource, @NotNull StateHost stateHost, @NotNull SavedState savedState, @NotNull DestinationArgs destinationArgs) {
        CategoryFilter filter;
        this.arguments = destinationArgs;
        DestinationCatalog catalog = DestinationCatalog.CATALOG;
        Object destination = stateHost.get(DestinationKeys.DESTINATION_KEY);
        DetailSection.Default noDetail = null;
        // A missing destination is a setup error: Failures.fail gets the message, and throw null
        // still aborts with NullPointerException if that call returns.
        if (destination == null) {
            Failures.fail("Destination not found, use destinationViewModel instead of metroViewModel");
            throw null;
        }
        // The stored value must be a DestinationId, and a catalog hit pins the filter to that
        // single category.
        Category category = (Category) catalog.get((DestinationId) destination);
        if (category != null) {
            filter = FilterFactory.singleOf(new Category[]{category});
        } else {
            // Without a catalog entry, the filter uses the saved Category list under
            // categories_filter_key, or Category.DEFAULT_LIST when nothing was saved.
            List list2 = savedState.handle.get(ClassKeys.of(Category.class), "categories_filter_key");
            filter = FilterFactory.listOf(list2 == null ? Category.DEFAULT_LIST : list2);
        }
        // 0x1e has both bit 2 and bit 4 set, so both tests pass and both sections start as their
        // Default instances.
        ListSection.Default listSection = (0x1e & 2) != 0 ? ListSection.Default.INSTANCE : null;
        DetailSection.Default detailSection = (0x1e & 4) != 0 ? DetailSection.Default.INSTANCE : noDetail;
        DestinationState destinationState = new DestinationState(filter, listSection, detailSection, false, false);
        DestinationReducer destinationReducer = new DestinationReducer(destinationRepository, navigationSource);
        // Middlewares run in list order, filterSource first, then resultSource.
        this.stateMachine = new StoreImpl<>(destinationState, destinationReducer, Arrays.asList(new Middleware[]{filterSource, resultSource}));
        // The store runs in a scope tied to this view model, and Refresh is the first event it
        // receives.
        this.stateMachine.launchIn(ScopeFactory.scopeOf(this));
        this.stateMachine.dispatch(UiEvent.Refresh.INSTANCE);
    }
}
