/*
 * Dagger Factory for ClosedPositionEffectHandler. The empty scope and qualifier metadata make it
 * an unscoped, unqualified binding, and generic-type warnings are suppressed.
 */
package com.dorledor.positions.closedPosition.mvu;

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
public final class ClosedPositionEffectHandler_Factory implements Factory<ClosedPositionEffectHandler> {
  @Override
  public ClosedPositionEffectHandler get() {
    throw null;
  }

}
