/*
 * Dagger factory for ListenFrontEventsCommandHandler; implementing Factory exposes get() to the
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
public final class ListenFrontEventsCommandHandler_Factory implements Factory<ListenFrontEventsCommandHandler> {
  @Override
  public ListenFrontEventsCommandHandler get() {
    throw null;
  }
}
