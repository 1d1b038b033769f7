/*
 * Dagger Factory binding for MarketsSettingsCommandHandler; the dependency graph asks for this
 * handler solely through the get() method of the Factory interface.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsSettingsCommandHandler_Factory implements Factory<MarketsSettingsCommandHandler> {
  @Override
  public MarketsSettingsCommandHandler get() {
    throw null;
  }
}
