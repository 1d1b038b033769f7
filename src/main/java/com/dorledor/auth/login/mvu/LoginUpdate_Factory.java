/*
 * Dagger factory that supplies a LoginUpdate through get(), plus a nested holder class whose
 * static initializer constructs one factory.
 */
package com.dorledor.auth.login.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Builds a fresh LoginUpdate on every call; nothing is cached.
    return new LoginUpdate();
  }

  public static final class InstanceHolder {
    static {
      new LoginUpdate_Factory();
    }
  }
}
