/*
 * Dagger factory whose get() produces no instance: `throw null` raises a NullPointerException
 * every time it is called.
 */
package com.dorledor.auth.maintenance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MaintenanceViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
