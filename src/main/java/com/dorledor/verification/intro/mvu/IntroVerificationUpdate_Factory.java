/*
 * Creates a new IntroVerificationUpdate on each get() call and holds one shared factory lazily in
 * the nested InstanceHolder class.
 */
package com.dorledor.verification.intro.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IntroVerificationUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new IntroVerificationUpdate();
  }

  public static final class InstanceHolder {
    /**
     * Class initialization runs once per loader, so this factory is built on first use of
     * InstanceHolder with no explicit synchronization.
     */
    private static final IntroVerificationUpdate_Factory INSTANCE = new IntroVerificationUpdate_Factory();
  }
}
