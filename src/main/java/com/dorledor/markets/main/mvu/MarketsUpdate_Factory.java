/*
 * Dagger Factory for MarketsUpdate, which takes no dependencies. get() delegates to the static
 * newInstance(), and a single stateless factory object lives in InstanceHolder.
 */
package com.dorledor.markets.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsUpdate_Factory implements Factory<MarketsUpdate> {
  @Override
  public MarketsUpdate get() {
    return newInstance();
  }

  /**
   * Calls the no-argument constructor, so each call yields a distinct MarketsUpdate and nothing is
   * cached here.
   */
  public static MarketsUpdate newInstance() {
    return new MarketsUpdate();
  }

  public static final class InstanceHolder {
    private static final MarketsUpdate_Factory INSTANCE = new MarketsUpdate_Factory();
  }
}
