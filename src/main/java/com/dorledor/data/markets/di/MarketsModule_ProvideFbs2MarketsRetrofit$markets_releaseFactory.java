/*
 * Dagger Factory for the ProvideFbs2MarketsRetrofit$markets_release binding of MarketsModule; its
 * get throws a NullPointerException on every call.
 */
package com.dorledor.data.markets.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsModule_ProvideFbs2MarketsRetrofit$markets_releaseFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
