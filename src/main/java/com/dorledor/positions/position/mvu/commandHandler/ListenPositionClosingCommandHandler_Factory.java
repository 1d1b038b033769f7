/*
 * Provider Dagger uses for ListenPositionClosingCommandHandler; get runs on each request, and the
 * annotations attach neither a scope nor a qualifier to the binding.
 */
package com.dorledor.positions.position.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListenPositionClosingCommandHandler_Factory implements Factory<ListenPositionClosingCommandHandler> {
  @Override
  public ListenPositionClosingCommandHandler get() {
    throw null;
  }
}
