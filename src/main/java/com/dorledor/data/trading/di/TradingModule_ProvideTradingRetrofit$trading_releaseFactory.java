/*
 * Dagger factory whose dollar-sign name stands as given; get holds no inputs and throws a
 * NullPointerException on every call.
 */
package com.dorledor.data.trading.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TradingModule_ProvideTradingRetrofit$trading_releaseFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
