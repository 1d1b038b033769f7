/*
 * Exposes InstrumentAnalyticsObserver to Dagger through the Factory contract, with get as the
 * single method for obtaining an instance.
 */
package com.dorledor.markets.instrument;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped and unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentAnalyticsObserver_Factory implements Factory<InstrumentAnalyticsObserver> {
  @Override
  public InstrumentAnalyticsObserver get() {
    throw null;
  }
}
