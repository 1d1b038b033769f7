/*
 * Dagger Factory binding for MarketsBannersCommandHandler; consumers of the Factory interface
 * reach the handler only by calling get() on it.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsBannersCommandHandler_Factory implements Factory<MarketsBannersCommandHandler> {
  @Override
  public MarketsBannersCommandHandler get() {
    throw null;
  }
}
