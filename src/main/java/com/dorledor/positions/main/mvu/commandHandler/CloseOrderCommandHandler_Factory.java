/*
 * Dagger Factory for CloseOrderCommandHandler. The empty ScopeMetadata and QualifierMetadata make
 * it an unscoped, unqualified binding with generic warnings suppressed.
 */
package com.dorledor.positions.main.mvu.commandHandler;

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
public final class CloseOrderCommandHandler_Factory implements Factory<CloseOrderCommandHandler> {
  @Override
  public CloseOrderCommandHandler get() {
    throw null;
  }

}
