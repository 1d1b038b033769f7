/*
 * Dagger Factory binding for MarketsListenFavouriteStateCommandHandler; the dependency graph
 * reaches this command handler through the single get() method the Factory interface defines.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsListenFavouriteStateCommandHandler_Factory implements Factory<MarketsListenFavouriteStateCommandHandler> {
  @Override
  public MarketsListenFavouriteStateCommandHandler get() {
    throw null;
  }
}
