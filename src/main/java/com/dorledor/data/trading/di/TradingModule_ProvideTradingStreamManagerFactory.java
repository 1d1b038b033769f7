/*
 * Dagger factory in the trading DI package; get never returns a value, since throw null raises a
 * NullPointerException.
 */
package com.dorledor.data.trading.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TradingModule_ProvideTradingStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
