package com.dorledor.markets.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger Factory whose get() yields the shared Boolean.TRUE constant, so every call returns the
 * same object, with no construction work.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MarketsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  /**
   * The holder's static block runs once, when the class is first initialized.
   */
  public static final class InstanceHolder {
    static {
      new MarketsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
