/*
 * Exposes four boolean preferences of the trading chart as delegated properties backed by one
 * preference store. The static PROPERTIES array holds the property references that the getters
 * hand to each delegate, in this order: enabled, dialogShown, closeDialogShown,
 * isFirstTimeChartCloseTap. Factory builds a new instance from a store and an auth token manager
 * taken from its providers.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class TradingChartPreferences {
    public static final PropertyRef<Object>[] PROPERTIES;
    public final PreferenceProperty closeDialogShownState;
    public final PreferenceProperty dialogShownState;
    public final PreferenceProperty enabledState;
    public final PreferenceProperty firstTimeChartCloseTapState;
    public final AuthTokenManager prefs;

    static {
        MutablePropertyRef enabledProperty = new MutablePropertyRef(TradingChartPreferences.class, "enabled", "getEnabled()Z", 0);
        RefFactory factory = ClassKeys.factory;
        // Order matters: the getters read PROPERTIES[0] and PROPERTIES[2], so inserting an entry
        // shifts which property each getter refers to.
        PROPERTIES = new PropertyRef[]{enabledProperty, PropertyRefFactory.create(0, factory, TradingChartPreferences.class, "dialogShown", "getDialogShown()Z"), PropertyRefBuilder.create(0, factory, TradingChartPreferences.class, "closeDialogShown", "getCloseDialogShown()Z"), PropertyRefBuilder.create(0, factory, TradingChartPreferences.class, "isFirstTimeChartCloseTap", "isFirstTimeChartCloseTap()Z")};
    }

    @Keep2
    public static final class Factory implements Provider {
        @NotNull
        public final Provider<PreferenceStore> sessionProvider;
        @NotNull
        public final Provider<AuthTokenManager> prefsProvider;

        public Factory(ProviderSource providerSource, Supplier supplier) {
            this.sessionProvider = providerSource;
            this.prefsProvider = supplier;
        }

        @Override
        public final Object invoke() {
            // Each call creates a new instance and pulls fresh values from both providers.
            return new TradingChartPreferences(this.sessionProvider.invoke(), this.prefsProvider.invoke());
        }
    }

    public TradingChartPreferences(@NotNull PreferenceStore preferenceStore, @NotNull AuthTokenManager authTokenManager) {
        this.prefs = authTokenManager;
        // All four preferences share one LazyStringLabel built from the store and an action bound
        // to this instance.
        DispatchingAction dispatchingAction = new DispatchingAction(this, 2);
        LazyStringLabel lazyStringLabel = new LazyStringLabel(preferenceStore, dispatchingAction);
        this.enabledState = PreferenceDelegates.booleanPref(lazyStringLabel, false, null, 15);
        this.dialogShownState = PreferenceDelegates.booleanPref(lazyStringLabel, false, null, 15);
        this.closeDialogShownState = PreferenceDelegates.booleanPref(lazyStringLabel, false, null, 15);
        // Only this preference defaults to true, and it passes a different last argument from the
        // other three.
        this.firstTimeChartCloseTapState = PreferenceDelegates.booleanPref(lazyStringLabel, true, null, 14);
    }

    public final boolean isCloseDialogShown() {
        // The delegate gets this object and its property reference, and its boxed result is
        // unboxed to a primitive.
        return ((Boolean) this.closeDialogShownState.getValue(this, PROPERTIES[2])).booleanValue();
    }

    public final boolean isEnabled() {
        return ((Boolean) this.enabledState.getValue(this, PROPERTIES[0])).booleanValue();
    }
}
