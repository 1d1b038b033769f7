/*
 * Holds the two dependencies a chart screen's view model works from, an AppConfig2 and a
 * ChartController, and builds it through a nested Factory. Each time the Factory is invoked it
 * reads both providers and constructs a fresh ChartViewModel, so a new model is created on every
 * call.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ChartViewModel extends BaseViewModel {

    @NotNull
    public final AppConfig2 appConfig;

    @NotNull
    public final ChartController onboardingPreferences;

    @Keep2
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<AppConfig2> appConfigProvider;

        @NotNull
        public final Provider<ChartController> onboardingPreferencesProvider;

        /**
         * The providers are only stored here and are not read until invoke is called.
         */
        public Factory(ProviderSupplier appConfigProvider, ProviderSupplier onboardingPreferences) {
            this.appConfigProvider = appConfigProvider;
            this.onboardingPreferencesProvider = onboardingPreferences;
        }

        @Override
        public final Object invoke() {
            // Both providers are read in argument order on every call, so no model instance is
            // cached between calls.
            return new ChartViewModel(this.appConfigProvider.invoke(), this.onboardingPreferencesProvider.invoke());
        }
    }

    public ChartViewModel(@NotNull AppConfig2 appConfig, @NotNull ChartController onboardingPreferences) {
        this.appConfig = appConfig;
        this.onboardingPreferences = onboardingPreferences;
    }
}
