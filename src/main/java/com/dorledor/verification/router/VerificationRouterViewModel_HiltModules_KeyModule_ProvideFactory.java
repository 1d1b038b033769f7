/*
 * Dagger-generated Factory with empty scope and qualifier metadata whose get() supplies a constant
 * flag.
 */
package com.dorledor.verification.router;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerificationRouterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  /**
   * Always yields the shared Boolean.TRUE object; no input or state affects it, so every call
   * returns the same instance.
   */
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new VerificationRouterViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
