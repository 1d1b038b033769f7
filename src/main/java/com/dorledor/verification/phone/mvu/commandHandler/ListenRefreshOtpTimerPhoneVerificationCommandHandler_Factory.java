/*
 * Implements Dagger's Factory for the OTP refresh timer listener command handler, with empty scope
 * and qualifier metadata and no stored dependencies.
 */
package com.dorledor.verification.phone.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListenRefreshOtpTimerPhoneVerificationCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
