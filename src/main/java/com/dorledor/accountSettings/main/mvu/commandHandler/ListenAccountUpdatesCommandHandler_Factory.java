/*
 * Serves as the Dagger Factory for ListenAccountUpdatesCommandHandler, taking no dependencies and
 * keeping no state, so get() is all it does.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler;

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
public final class ListenAccountUpdatesCommandHandler_Factory implements Factory<ListenAccountUpdatesCommandHandler> {
  // Implements Factory.get(), the method Dagger calls for this binding.
  @Override
  public ListenAccountUpdatesCommandHandler get() {
    throw null;
  }
}
