/*
 * Dagger Factory for the confirm-step effect handler; get throws a NullPointerException on every
 * call instead of producing a handler.
 */
package com.dorledor.createAccount.confirm.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountConfirmEffectHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
