/*
 * Dagger Factory for the main create-account effect handler; get throws a NullPointerException on
 * every call, so no handler is produced.
 */
package com.dorledor.createAccount.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountEffectHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
