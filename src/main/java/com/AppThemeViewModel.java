/*
 * Holds the app theme as store-managed state for as long as the view model lives. Factory resolves
 * a context, wallet and interactor from its providers on every invoke and pairs them with a new
 * StateReducer5, so each view model gets its own reducer. The constructor picks the starting theme
 * once, preferring the process-wide ThemeCache value over shared preferences, then builds the
 * store and launches it.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public final class AppThemeViewModel extends ViewModel {

    @NotNull
    public final ThemeInteractor themeInteractor;

    @NotNull
    public final StoreImpl<ThemeState, ThemeAction, ThemeAction, Object, ThemeEvent> themeStore;

    /**
     * Each invoke builds a new AppThemeViewModel; nothing is kept between calls.
     */
    @Keep
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<Context> contextProvider;

        @NotNull
        public final ThemeInteractor.Factory interactorProvider;

        @NotNull
        public final StateReducer5.Creator themeSource = StateReducer5.Creator.instance;

        @NotNull
        public final Wallet.Factory walletProvider;

        public Factory(AppContextModule.ContextProvider contextProvider, Wallet.Factory walletProvider, ThemeInteractor.Factory interactorProvider) {
            this.contextProvider = contextProvider;
            this.walletProvider = walletProvider;
            this.interactorProvider = interactorProvider;
        }

        @Override
        public final Object invoke() {
            this.themeSource.getClass();
            StateReducer5 reducer = new StateReducer5();
            Context context = this.contextProvider.invoke();
            Wallet wallet = (Wallet) this.walletProvider.invoke();
            ThemeInteractor interactor = (ThemeInteractor) this.interactorProvider.invoke();
            return new AppThemeViewModel(reducer, context, wallet, interactor);
        }
    }

    public AppThemeViewModel(@NotNull StateReducer5 reducer, @NotNull Context context, @NotNull Wallet wallet, @NotNull ThemeInteractor interactor) {
        this.themeInteractor = interactor;
        // ThemeCache.selectedTheme is static, so once one view model has read preferences, later
        // ones in the same process reuse that value and skip the read.
        AppTheme theme = ThemeCache.selectedTheme;
        if (theme == null) {
            // Nothing cached yet: read the stored choice, defaulting to the system theme
            SharedPreferences sharedPreferences = context.getSharedPreferences("fbs_app_theme_prefs", 0);
            AppTheme.Companion companion = AppTheme.Companion;
            String storedTheme = sharedPreferences.getString("selected_app_theme", "SYSTEM");
            companion.getClass();
            // valueOf maps the stored string to the AppTheme member with that exact name, so the
            // default "SYSTEM" gives the same theme as the else branch.
            if (storedTheme != null) {
                theme = AppTheme.valueOf(storedTheme);
            } else {
                theme = AppTheme.SYSTEM;
            }
            ThemeCache.selectedTheme = theme;
        }
        // The store starts from ThemeState(theme), with a handler built from the reducer and the
        // wallet and an empty list. launch runs only after themeStore is assigned and ties the
        // store's work to this view model's scope.
        this.themeStore = new StoreImpl<>(new ThemeState(theme), new ThemeStoreHandler(reducer, wallet), EmptyList.INSTANCE);
        this.themeStore.launch(ViewModelScopes.of(this));
    }
}
