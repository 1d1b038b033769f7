/*
 * Dagger factory whose get() returns the shared Boolean.TRUE constant, so every call yields the
 * same object; a nested holder constructs one factory when initialized.
 */
package com.dorledor.auth.maintenance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MaintenanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new MaintenanceViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
