/*
 * Dagger Factory that builds a fresh ExpressVerificationUpdate through its no-argument constructor
 * on each get(), so no instance is shared through it.
 */
package com.dorledor.verification.express.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationUpdate_Factory implements Factory<ExpressVerificationUpdate> {
  @Override
  public ExpressVerificationUpdate get() {
    return new ExpressVerificationUpdate();
  }

  /**
   * Holds one reusable factory, created by the JVM on first access.
   */
  public static final class InstanceHolder {
    static final ExpressVerificationUpdate_Factory INSTANCE = new ExpressVerificationUpdate_Factory();
  }
}
