/*
 * Dagger Factory for Fbs2LocalConfig, offering get() as the single entry a component calls for
 * this type, with empty scope and qualifier metadata.
 */
package com.dorledor.featureToggle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Fbs2LocalConfig_Factory implements Factory<Fbs2LocalConfig> {
  @Override
  public Fbs2LocalConfig get() {
    throw null;
  }
}
