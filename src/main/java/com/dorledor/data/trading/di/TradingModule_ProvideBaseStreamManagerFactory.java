/*
 * Dagger factory in the trading DI package; each call to get throws a NullPointerException through
 * throw null.
 */
package com.dorledor.data.trading.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TradingModule_ProvideBaseStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
