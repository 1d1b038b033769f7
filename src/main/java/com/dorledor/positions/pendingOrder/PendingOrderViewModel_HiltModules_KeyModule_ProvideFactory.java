/*
 * Unqualified Dagger factory that supplies a constant Boolean; its nested holder builds one
 * factory object when that class is first initialized.
 */
package com.dorledor.positions.pendingOrder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Returns Boolean.TRUE on every call; nothing is injected, so no input or state can change the
   * result.
   */
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    // Eagerly creates the shared factory instance.
    static {
      new PendingOrderViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
