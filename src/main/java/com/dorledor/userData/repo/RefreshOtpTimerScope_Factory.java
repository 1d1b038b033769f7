/*
 * Dagger Factory for RefreshOtpTimerScope: get() calls its no-argument constructor, so every call
 * returns a new object and the factory caches no instance.
 */
package com.dorledor.userData.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RefreshOtpTimerScope_Factory implements Factory {
  @Override
  public final Object get() {
    return new RefreshOtpTimerScope();
  }

  public static final class InstanceHolder {
    static {
      new RefreshOtpTimerScope_Factory();
    }
  }
}
