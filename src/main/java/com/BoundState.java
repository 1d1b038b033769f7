/*
 * Bundles a NavigationStack, AiSettings and EventDispatcher into one holder for dependency
 * injection. The nested Factory keeps one provider per dependency. On each invoke it pulls fresh
 * values from all three providers before building a new BoundState, so nothing is cached here.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class BoundState {

    @NotNull
    public final NavigationStack store;
    @NotNull
    public final AiSettings settings;
    @NotNull
    public final EventDispatcher dispatcher;

    @GeneratedFactory
    public static final class Factory implements Provider {
        @NotNull
        public final Provider<NavigationStack> storeProvider;
        @NotNull
        public final Provider<AiSettings> settingsProvider;
        @NotNull
        public final Provider<EventDispatcher> dispatcherProvider;

        public Factory(InstanceProvider storeProvider, SettingsModule.SettingsFactory settingsProvider, InstanceProvider dispatcherProvider) {
            this.storeProvider = storeProvider;
            this.settingsProvider = settingsProvider;
            this.dispatcherProvider = dispatcherProvider;
        }

        @Override
        public final Object invoke() {
            NavigationStack navigationStack = storeProvider.invoke();
            AiSettings aiSettings = settingsProvider.invoke();
            EventDispatcher eventDispatcher = dispatcherProvider.invoke();
            // The constructor takes settings, dispatcher and stack in that order, which differs
            // from the field and provider order, so the arguments are reordered at this call.
            return new BoundState(aiSettings, eventDispatcher, navigationStack);
        }
    }

    public BoundState(@NotNull AiSettings aiSettings, @NotNull EventDispatcher eventDispatcher, @NotNull NavigationStack navigationStack) {
        this.store = navigationStack;
        this.settings = aiSettings;
        this.dispatcher = eventDispatcher;
    }
}
