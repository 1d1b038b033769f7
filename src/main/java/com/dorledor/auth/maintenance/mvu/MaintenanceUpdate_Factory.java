/*
 * Dagger factory that supplies a MaintenanceUpdate through get(), plus a nested holder class whose
 * static initializer constructs one factory.
 */
package com.dorledor.auth.maintenance.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MaintenanceUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call builds a new MaintenanceUpdate; no instance is kept between calls.
    return new MaintenanceUpdate();
  }

  public static final class InstanceHolder {
    static {
      new MaintenanceUpdate_Factory();
    }
  }
}
