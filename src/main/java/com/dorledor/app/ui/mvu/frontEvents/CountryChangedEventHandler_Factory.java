/*
 * Dagger factory for CountryChangedEventHandler; it implements Factory, and its empty qualifier
 * and scope metadata mark an unqualified, unscoped binding.
 */
package com.dorledor.app.ui.mvu.frontEvents;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CountryChangedEventHandler_Factory implements Factory<CountryChangedEventHandler> {
  @Override
  public CountryChangedEventHandler get() {
    throw null;
  }
}
