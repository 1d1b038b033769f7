/*
 * Dagger Factory binding for MarketsSetOnboardingDataCommandHandler; components needing that
 * handler call get() here, the one method the Factory interface defines.
 */
package com.dorledor.markets.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsSetOnboardingDataCommandHandler_Factory implements Factory<MarketsSetOnboardingDataCommandHandler> {
  @Override
  public MarketsSetOnboardingDataCommandHandler get() {
    throw null;
  }
}
