/*
 * Dagger Factory with empty scope and qualifier metadata, so the binding it backs is neither
 * scoped nor qualified.
 */
package com.dorledor.more.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MoreAnalyticsObserver_Factory implements Factory {
  /**
   * Factory is implemented as a raw type, so get is declared to return plain Object.
   */
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
