/*
 * Supplies PositionUpdate through its no-argument constructor, with the holder class building one
 * factory object when first loaded.
 */
package com.dorledor.positions.position.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PositionUpdate_Factory implements Factory<PositionUpdate> {
  @Override
  public PositionUpdate get() {
    // No instance is cached, so every call returns a new PositionUpdate.
    return new PositionUpdate();
  }

  public static final class InstanceHolder {
    // Eagerly creates the shared factory instance.
    static {
      new PositionUpdate_Factory();
    }
  }
}
