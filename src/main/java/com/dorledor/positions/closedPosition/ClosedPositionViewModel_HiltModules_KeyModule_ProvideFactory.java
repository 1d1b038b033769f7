/*
 * Supplies a Boolean through Dagger's Factory interface, with no dependencies and empty scope and
 * qualifier metadata.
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
public final class ClosedPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Returns the shared Boolean.TRUE constant, so repeated calls hand back one identical object
    // with no allocation.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new ClosedPositionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }

}
