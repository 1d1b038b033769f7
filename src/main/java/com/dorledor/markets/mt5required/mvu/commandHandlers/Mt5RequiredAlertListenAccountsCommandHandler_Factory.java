/*
 * Dagger Factory binding for Mt5RequiredAlertListenAccountsCommandHandler; the dependency graph
 * reaches this command handler solely through get(), the only method the Factory interface
 * declares.
 */
package com.dorledor.markets.mt5required.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertListenAccountsCommandHandler_Factory implements Factory<Mt5RequiredAlertListenAccountsCommandHandler> {
  @Override
  public Mt5RequiredAlertListenAccountsCommandHandler get() {
    throw null;
  }
}
