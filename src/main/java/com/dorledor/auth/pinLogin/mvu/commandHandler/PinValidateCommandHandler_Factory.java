/*
 * Dagger factory for the PIN validation command handler; get() returns nothing, because `throw
 * null` raises a NullPointerException every call.
 */
package com.dorledor.auth.pinLogin.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PinValidateCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
