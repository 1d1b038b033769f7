/*
 * Dagger Factory for the prepare-data command handler; get throws a NullPointerException each
 * time, so callers never receive a handler.
 */
package com.dorledor.createAccount.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountPrepareDataCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
