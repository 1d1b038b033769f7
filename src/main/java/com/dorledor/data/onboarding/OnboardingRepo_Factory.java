/*
 * Dagger factory that builds OnboardingRepo with its no-argument constructor and keeps no cached
 * copy, so every get call yields a separate instance.
 */
package com.dorledor.data.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingRepo_Factory implements Factory {
  @Override
  public final Object get() {
    return new OnboardingRepo();
  }

  public static final class InstanceHolder {
    static {
      new OnboardingRepo_Factory();
    }
  }
}
