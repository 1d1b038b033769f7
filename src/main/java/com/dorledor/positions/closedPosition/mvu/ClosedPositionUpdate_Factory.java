/*
 * Builds ClosedPositionUpdate for Dagger through the Factory interface. The type takes no
 * dependencies, and no scope or qualifier is recorded.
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
public final class ClosedPositionUpdate_Factory implements Factory<ClosedPositionUpdate> {
  @Override
  public ClosedPositionUpdate get() {
    // Each call runs the no-argument constructor, so two get() calls never share an object.
    return new ClosedPositionUpdate();
  }

  public static final class InstanceHolder {
    static {
      new ClosedPositionUpdate_Factory();
    }
  }

}
