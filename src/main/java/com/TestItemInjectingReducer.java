/*
 * Handles AddTestItemAction by putting a placeholder "TEST" item at the top of the selected
 * market's list in the watch-list state. StoreFactory builds a new reducer on each invoke, using a
 * store taken from its provider. map reads the store's current state, rewrites that market's entry
 * and returns a copy marked READY inside WatchListResult.Updated.
 */
package com;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class TestItemInjectingReducer extends AbstractMapper<AddTestItemAction, Object, WatchListResult> {
    @NotNull
    public final WatchListStore store;

    @Exposed
    public static final class StoreFactory implements InstanceProvider {

        @NotNull
        public final InstanceProvider<WatchListStore> storeProvider;

        public StoreFactory(CachedProvider cachedProvider) {
            this.storeProvider = cachedProvider;
        }

        @Override
        public final Object invoke() {
            // The provider is queried on each invoke, so every reducer gets whatever store the
            // provider yields at that moment.
            WatchListStore watchListStore = this.storeProvider.invoke();
            return new TestItemInjectingReducer(watchListStore);
        }
    }

    public TestItemInjectingReducer(@NotNull WatchListStore watchListStore) {
        super(ClassKeys.of(AddTestItemAction.class), false);
        this.store = watchListStore;
    }

    @Override
    public final Object map(CoroutineContinuation continuation, Object obj) {
        AddTestItemAction action = (AddTestItemAction) obj;
        WatchListState state = (WatchListState) this.store.state.getValue();
        // A missing or unloaded selected market leaves market null, which leads to Failures.raise
        // with "Required value was null." and a null return.
        WatchListState.Market market = ResourceValues.dataOrNull(state.selectedMarket);
        Iterable items = null;
        if (market != null) {
            String marketId = market.id;
            ImmutableMapView itemsByMarket = state.itemsByMarket;
            // The items map is copied into a LinkedHashMap, so the state's own map is left as it
            // is; the edited copy is frozen into the new state.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(itemsByMarket);
            Resource resource = (Resource) linkedHashMap.get(new MarketKey(marketId));
            if (resource != null) {
                ImmutableListView loaded = (ImmutableListView) ResourceValues.dataOrNull(resource);
                if (loaded != null) {
                    // The loaded list is copied and the TEST item inserted at index 0, so every
                    // existing item moves down one place.
                    ArrayList list = new ArrayList<>(loaded);
                    items = list;
                    Decimal.Companion decimalCompanion = Decimal.Companion;
                    TrendValue.Fixed trend = new TrendValue.Fixed(0);
                    list.add(0, new WatchListState.Item("TEST", "TEST", "", false, 2, trend));
                }
            }
            // If the market has no resource or it holds no loaded data, an empty list is written
            // back, so the entry becomes Loaded and empty.
            FrozenList frozenItems = PersistentCollections.toList(items == null ? EmptyListValue.INSTANCE : items);
            linkedHashMap.put(new MarketKey(marketId), new Resource.Loaded<>(frozenItems));
            // The copy replaces the items map and sets ScreenStatus.READY; the remaining arguments
            // are passed exactly as written.
            WatchListState updated = WatchListState.copy(state, PersistentCollections.toMap(linkedHashMap), null, null, ScreenStatus.READY, null, false, false, false, null, false, 966);
            return new WatchListResult.Updated(updated);
        }
        Failures.raise("Required value was null.");
        return null;
    }
}
