/*
 * Dagger Factory for MarketsModule's HTTP client binding whose get always throws a
 * NullPointerException rather than returning a client.
 */
package com.dorledor.data.markets.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsModule_ProvideMarketsHttpClient$markets_releaseFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
