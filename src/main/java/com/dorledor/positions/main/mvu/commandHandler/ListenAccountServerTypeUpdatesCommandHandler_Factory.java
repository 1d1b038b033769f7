/*
 * Dagger Factory for ListenAccountServerTypeUpdatesCommandHandler. Empty ScopeMetadata and
 * QualifierMetadata mark the binding as unscoped and unqualified, and generic-type warnings are
 * suppressed for the class.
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
public final class ListenAccountServerTypeUpdatesCommandHandler_Factory implements Factory<ListenAccountServerTypeUpdatesCommandHandler> {
  @Override
  public ListenAccountServerTypeUpdatesCommandHandler get() {
    throw null;
  }

}
