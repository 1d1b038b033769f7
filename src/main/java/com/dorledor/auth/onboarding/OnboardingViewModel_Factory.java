/*
 * Dagger factory whose get() yields no object: each call throws a NullPointerException, as `throw
 * null` raises one.
 */
package com.dorledor.auth.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
