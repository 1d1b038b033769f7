/*
 * Builds PositionsUpdate for Dagger through the Factory interface. It needs no dependencies and
 * records neither a scope nor a qualifier.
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
public final class PositionsUpdate_Factory implements Factory<PositionsUpdate> {
  @Override
  public PositionsUpdate get() {
    // Each call constructs a distinct PositionsUpdate with the no-argument constructor, so no
    // state carries over between returned objects.
    return new PositionsUpdate();
  }

  public static final class InstanceHolder {
    static {
      new PositionsUpdate_Factory();
    }
  }

}
