/*
 * Dagger Factory for the leverage-groups command handler; calling get always throws a
 * NullPointerException instead of returning a handler.
 */
package com.dorledor.createAccount.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountGetLeverageGroupsCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
