/*
 * Dagger factory that supplies a PinLoginUpdate through get(), plus a nested holder class whose
 * static initializer constructs one factory.
 */
package com.dorledor.auth.pinLogin.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PinLoginUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // A new PinLoginUpdate is created on each call; nothing is cached.
    return new PinLoginUpdate();
  }

  public static final class InstanceHolder {
    static {
      new PinLoginUpdate_Factory();
    }
  }
}
