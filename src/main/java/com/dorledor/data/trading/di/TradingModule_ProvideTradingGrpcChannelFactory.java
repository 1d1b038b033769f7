/*
 * Dagger factory in the trading DI package whose parameterless get throws a NullPointerException
 * each time it runs.
 */
package com.dorledor.data.trading.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TradingModule_ProvideTradingGrpcChannelFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
