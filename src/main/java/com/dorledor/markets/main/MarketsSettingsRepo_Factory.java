/*
 * Dagger Factory that supplies MarketsSettingsRepo through its no-argument constructor, under
 * metadata annotations with no qualifier or scope arguments.
 */
package com.dorledor.markets.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MarketsSettingsRepo_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call builds a new instance, and nothing is cached in this factory.
    return new MarketsSettingsRepo();
  }

  public static final class InstanceHolder {
    static {
      new MarketsSettingsRepo_Factory();
    }
  }
}
