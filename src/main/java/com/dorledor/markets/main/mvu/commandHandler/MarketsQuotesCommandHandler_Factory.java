/*
 * Dagger Factory binding for MarketsQuotesCommandHandler; the injecting component uses get() from
 * the Factory interface as its single access point for this type.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsQuotesCommandHandler_Factory implements Factory<MarketsQuotesCommandHandler> {
  @Override
  public MarketsQuotesCommandHandler get() {
    throw null;
  }
}
