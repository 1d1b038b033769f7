/*
 * Wraps a ConfigStore. The nested factory asks its provider for the store on every invoke and
 * builds a new holder around it, so each call yields a distinct holder.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder3 {
    @NotNull
    public final ConfigStore store;

    public ConfigHolder3(@NotNull ConfigStore store) {
        this.store = store;
    }

    @Keep2
    public static final class ConfigHolderFactory implements Provider {
        @NotNull
        public final Provider<ConfigStore> storeProvider;

        public ConfigHolderFactory(ProviderSupplier storeProvider) {
            this.storeProvider = storeProvider;
        }

        @Override
        public final Object invoke() {
            ConfigStore store = this.storeProvider.invoke();
            return new ConfigHolder3(store);
        }
    }
}
