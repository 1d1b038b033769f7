/*
 * Dagger Factory for ListenClosingDealsAccountUpdatesCommandHandler. The binding records no scope
 * and no qualifier in its metadata, and unchecked and rawtypes warnings are suppressed for the
 * class.
 */
package com.dorledor.positions.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ListenClosingDealsAccountUpdatesCommandHandler_Factory implements Factory<ListenClosingDealsAccountUpdatesCommandHandler> {
  @Override
  public ListenClosingDealsAccountUpdatesCommandHandler get() {
    throw null;
  }

}
