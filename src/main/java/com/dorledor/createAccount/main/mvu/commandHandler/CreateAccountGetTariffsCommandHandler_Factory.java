/*
 * Dagger Factory for the tariffs command handler whose get throws a NullPointerException on every
 * invocation, so the binding never yields an object.
 */
package com.dorledor.createAccount.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountGetTariffsCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
