/*
 * Dagger Factory whose get() returns Boolean.TRUE on every call, with one shared factory kept in
 * InstanceHolder for reuse.
 */
package com.dorledor.verification.full.checker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FullVerificationCheckerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  /**
   * The JVM creates INSTANCE when InstanceHolder is first used, exactly once, under
   * class-initialization locking.
   */
  public static final class InstanceHolder {
    static final FullVerificationCheckerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FullVerificationCheckerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
