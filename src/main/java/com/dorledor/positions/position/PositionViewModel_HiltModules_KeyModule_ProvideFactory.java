/*
 * Dagger factory that yields a fixed Boolean; its nested holder creates one factory object on
 * first class initialization.
 */
package com.dorledor.positions.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Gives Boolean.TRUE on every call, with no injected input or state to affect it.
   */
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    // Eagerly creates the shared factory instance.
    static {
      new PositionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
