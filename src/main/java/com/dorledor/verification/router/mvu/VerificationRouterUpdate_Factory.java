/*
 * Dagger-generated Factory for VerificationRouterUpdate, annotated with empty scope and qualifier
 * metadata.
 */
package com.dorledor.verification.router.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerificationRouterUpdate_Factory implements Factory {
  /**
   * Creates a new VerificationRouterUpdate on each call, so nothing is cached and no instance is
   * shared through this factory.
   */
  @Override
  public final Object get() {
    return new VerificationRouterUpdate();
  }

  public static final class InstanceHolder {
    static {
      new VerificationRouterUpdate_Factory();
    }
  }
}
