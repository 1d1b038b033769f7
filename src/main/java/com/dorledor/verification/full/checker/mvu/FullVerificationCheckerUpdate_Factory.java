/*
 * Gives Dagger a factory for FullVerificationCheckerUpdate that needs no dependencies, and keeps
 * one shared factory object in a nested holder class.
 */
package com.dorledor.verification.full.checker.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FullVerificationCheckerUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call builds a new object, and nothing in this class keeps a reference to it.
    return new FullVerificationCheckerUpdate();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder once, on first access, so this single factory is built
     * lazily without explicit locking.
     */
    private static final FullVerificationCheckerUpdate_Factory INSTANCE = new FullVerificationCheckerUpdate_Factory();
  }
}
