/*
 * Dagger factory that creates ResetPasswordTimerScope through its no-argument constructor on every
 * get call, holding no instance between calls, while its nested InstanceHolder builds one factory
 * when that class is initialized.
 */
package com.dorledor.data.password.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResetPasswordTimerScope_Factory implements Factory {
  @Override
  public final Object get() {
    return new ResetPasswordTimerScope();
  }

  public static final class InstanceHolder {
    static {
      new ResetPasswordTimerScope_Factory();
    }
  }
}
