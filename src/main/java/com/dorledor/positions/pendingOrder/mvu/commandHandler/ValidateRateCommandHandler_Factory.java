/*
 * Dagger provider for ValidateRateCommandHandler; the graph invokes get whenever the handler is
 * injected, with no scope or qualifier declared.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidateRateCommandHandler_Factory implements Factory<ValidateRateCommandHandler> {
  @Override
  public ValidateRateCommandHandler get() {
    throw null;
  }
}
