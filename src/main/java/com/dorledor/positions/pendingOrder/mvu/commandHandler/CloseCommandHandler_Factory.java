/*
 * Dagger factory for the pending-order CloseCommandHandler; get is what the graph calls when that
 * handler is injected, unscoped and unqualified.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CloseCommandHandler_Factory implements Factory<CloseCommandHandler> {
  @Override
  public CloseCommandHandler get() {
    throw null;
  }
}
