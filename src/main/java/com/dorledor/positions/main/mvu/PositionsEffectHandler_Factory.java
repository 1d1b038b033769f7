/*
 * Dagger Factory for PositionsEffectHandler. The binding is recorded as unscoped and unqualified,
 * with unchecked and rawtypes warnings suppressed.
 */
package com.dorledor.positions.main.mvu;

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
public final class PositionsEffectHandler_Factory implements Factory<PositionsEffectHandler> {
  @Override
  public PositionsEffectHandler get() {
    throw null;
  }

}
