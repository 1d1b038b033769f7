/*
 * Dagger Factory binding for MarketsLoadFavoritesCommandHandler; whatever injects the handler goes
 * through this class's get(), the only method the Factory interface requires.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsLoadFavoritesCommandHandler_Factory implements Factory<MarketsLoadFavoritesCommandHandler> {
  @Override
  public MarketsLoadFavoritesCommandHandler get() {
    throw null;
  }
}
