/*
 * Provider that Dagger uses for ListenOrderCommandHandler; get is the single entry point, and the
 * annotations attach neither a scope nor a qualifier.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListenOrderCommandHandler_Factory implements Factory<ListenOrderCommandHandler> {
  @Override
  public ListenOrderCommandHandler get() {
    throw null;
  }
}
