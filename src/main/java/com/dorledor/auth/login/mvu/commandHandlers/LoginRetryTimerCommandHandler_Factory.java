/*
 * Dagger factory for the retry-timer command handler; get() never returns, since `throw null`
 * raises a NullPointerException on each call.
 */
package com.dorledor.auth.login.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginRetryTimerCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
