/*
 * Implements Dagger's Factory for the intro status command handler, with empty scope and qualifier
 * metadata and no dependency fields.
 */
package com.dorledor.verification.intro.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IntroVerificationGetStatusCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
