/*
 * Stores volume values keyed by account and string. The constructor wraps one PreferenceStore in
 * two LazyStringLabel stores with different key suppliers, and saveVolume writes only to the
 * primary one. Factory builds a new instance from its two providers on every invoke.
 */
package com;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public final class VolumePreferenceStore {

  @NotNull
  public final AuthTokenManager settings;

  @NotNull
  public final LazyStringLabel primaryStore;

  @NotNull
  public final LazyStringLabel secondaryStore;

  @Keep
  public static final class Factory implements Provider {

    @NotNull
    public final Provider<PreferenceStore> storeProvider;

    @NotNull
    public final Provider<AuthTokenManager> settingsProvider;

    public Factory(ProviderSource providerSource, Supplier supplier) {
      this.storeProvider = providerSource;
      this.settingsProvider = supplier;
    }

    @Override
    public final Object invoke() {
      return new VolumePreferenceStore(this.storeProvider.invoke(),
          this.settingsProvider.invoke());
    }
  }

  public VolumePreferenceStore(@NotNull PreferenceStore preferenceStore,
      @NotNull AuthTokenManager settings) {
    this.settings = settings;
    this.primaryStore = new LazyStringLabel(
        preferenceStore,
        new KeySupplier(this, 0)
    );
    this.secondaryStore = new LazyStringLabel(
        preferenceStore,
        new FallbackKeySupplier(this, 0)
    );
  }

  public final void saveVolume(@NotNull String str, @NotNull Account account,
      @NotNull BigDecimal bigDecimal) {
    // The key joins the account id and str, so id 7 and EURUSD give volume_7_EURUSD. toPlainString
    // saves 1E+3 as 1000.
    this.primaryStore.put(
        "volume_" + account.id + "_" + str,
        bigDecimal.toPlainString(),
        false
    );
  }
}
