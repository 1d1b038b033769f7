/*
 * Dagger Factory for PositionsViewModel. Empty scope and qualifier metadata mark it as an
 * unscoped, unqualified binding with generic warnings suppressed.
 */
package com.dorledor.positions.main;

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
public final class PositionsViewModel_Factory implements Factory<PositionsViewModel> {
  @Override
  public PositionsViewModel get() {
    throw null;
  }

}
