/*
 * Dagger provider for the pending-order GetInstrumentCommandHandler; the graph invokes get on each
 * injection, with no scope or qualifier metadata.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetInstrumentCommandHandler_Factory implements Factory<GetInstrumentCommandHandler> {
  @Override
  public GetInstrumentCommandHandler get() {
    throw null;
  }
}
