/*
 * Dagger Factory that builds a fresh AdvancedVerificationUpdate through its no-argument
 * constructor on each get(), so no instance is shared through it.
 */
package com.dorledor.verification.full.advanced.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdvancedVerificationUpdate_Factory implements Factory<AdvancedVerificationUpdate> {
  @Override
  public AdvancedVerificationUpdate get() {
    return new AdvancedVerificationUpdate();
  }

  /**
   * Holds one reusable factory, created by the JVM on first access.
   */
  public static final class InstanceHolder {
    static final AdvancedVerificationUpdate_Factory INSTANCE = new AdvancedVerificationUpdate_Factory();
  }
}
