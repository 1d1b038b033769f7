/*
 * Dagger Factory type for VerifyUserCommandHandler, marked with Dagger's scope and qualifier
 * metadata annotations, exposing get() as its single provision method.
 */
package com.dorledor.verification.full.advanced.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifyUserCommandHandler_Factory implements Factory<VerifyUserCommandHandler> {
  @Override
  public VerifyUserCommandHandler get() {
    throw null;
  }
}
