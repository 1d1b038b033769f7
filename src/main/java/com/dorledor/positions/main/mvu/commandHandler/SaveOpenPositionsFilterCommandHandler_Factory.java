/*
 * Dagger Factory for SaveOpenPositionsFilterCommandHandler. The empty ScopeMetadata and
 * QualifierMetadata make the binding unscoped and unqualified, with generic-type warnings
 * suppressed.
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
public final class SaveOpenPositionsFilterCommandHandler_Factory implements Factory<SaveOpenPositionsFilterCommandHandler> {
  @Override
  public SaveOpenPositionsFilterCommandHandler get() {
    throw null;
  }

}
