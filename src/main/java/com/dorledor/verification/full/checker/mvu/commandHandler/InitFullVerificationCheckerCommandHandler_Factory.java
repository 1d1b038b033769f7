/*
 * Implements Dagger's Factory for the full checker's init command handler, carrying empty scope
 * and qualifier metadata and no dependency fields.
 */
package com.dorledor.verification.full.checker.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InitFullVerificationCheckerCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
