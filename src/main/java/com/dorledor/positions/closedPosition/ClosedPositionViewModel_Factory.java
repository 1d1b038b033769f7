/*
 * Dagger Factory for ClosedPositionViewModel. Empty ScopeMetadata and QualifierMetadata mark the
 * binding as unscoped and unqualified, and unchecked and rawtypes warnings are suppressed.
 */
package com.dorledor.positions.closedPosition;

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
public final class ClosedPositionViewModel_Factory implements Factory<ClosedPositionViewModel> {
  @Override
  public ClosedPositionViewModel get() {
    throw null;
  }

}
