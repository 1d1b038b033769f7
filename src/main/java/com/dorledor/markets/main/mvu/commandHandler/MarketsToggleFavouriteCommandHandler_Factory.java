/*
 * Dagger Factory binding for MarketsToggleFavouriteCommandHandler; injection sites for that
 * handler resolve through get(), the only method the Factory interface declares.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsToggleFavouriteCommandHandler_Factory implements Factory<MarketsToggleFavouriteCommandHandler> {
  @Override
  public MarketsToggleFavouriteCommandHandler get() {
    throw null;
  }
}
