/*
 * Dagger factory for StopListenStreamsCommandHandler; implementing Factory exposes get() to the
 * graph, and the empty metadata annotations record no qualifier and no scope.
 */
package com.dorledor.app.ui.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StopListenStreamsCommandHandler_Factory implements Factory<StopListenStreamsCommandHandler> {
  @Override
  public StopListenStreamsCommandHandler get() {
    throw null;
  }
}
