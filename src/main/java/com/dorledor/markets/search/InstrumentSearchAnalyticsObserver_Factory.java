/*
 * Dagger Factory binding for InstrumentSearchAnalyticsObserver; the component obtains the observer
 * only by calling get() from the Factory interface.
 */
package com.dorledor.markets.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentSearchAnalyticsObserver_Factory implements Factory<InstrumentSearchAnalyticsObserver> {
  @Override
  public InstrumentSearchAnalyticsObserver get() {
    throw null;
  }
}
