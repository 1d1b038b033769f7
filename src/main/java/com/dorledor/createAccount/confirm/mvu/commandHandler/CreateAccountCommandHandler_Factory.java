/*
 * Dagger Factory for the account command handler in the confirm flow; its get throws a
 * NullPointerException whenever it is called.
 */
package com.dorledor.createAccount.confirm.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
