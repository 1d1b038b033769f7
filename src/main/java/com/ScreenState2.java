/*
 * Holds a NavigationStack and a ScreenConfig, with a nested provider that builds a new instance
 * from two supplier-backed providers.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ScreenState2 {
    @NotNull
    public final NavigationStack state;
    @NotNull
    public final ScreenConfig config;

    /**
     * Takes config first but stores both fields regardless of argument order.
     */
    public ScreenState2(@NotNull ScreenConfig config, @NotNull NavigationStack state) {
        this.state = state;
        this.config = config;
    }

    @Keep2
    public static final class LazyPairProvider implements Provider {
        @NotNull
        public final Provider<NavigationStack> stateProvider;
        @NotNull
        public final Provider<ScreenConfig> configProvider;

        public LazyPairProvider(ProviderSupplier stateProvider, ProviderSupplier configProvider) {
            this.stateProvider = stateProvider;
            this.configProvider = configProvider;
        }

        @Override
        public final Object invoke() {
            // Each invoke asks both providers again, state first, and returns a new ScreenState2;
            // nothing is cached here.
            NavigationStack state = stateProvider.invoke();
            ScreenConfig config = configProvider.invoke();
            return new ScreenState2(config, state);
        }
    }
}
