/*
 * Dagger Factory for ClosedPositionInitCommandHandler. The binding is unscoped and unqualified per
 * its empty metadata annotations, and unchecked and rawtypes warnings are suppressed.
 */
package com.dorledor.positions.closedPosition.mvu.commandHandler;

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
public final class ClosedPositionInitCommandHandler_Factory implements Factory<ClosedPositionInitCommandHandler> {
  @Override
  public ClosedPositionInitCommandHandler get() {
    throw null;
  }

}
