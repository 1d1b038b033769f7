/*
 * Supplies InstrumentViewModel to Dagger as a Factory, whose get is the entry point for an
 * instance.
 */
package com.dorledor.markets.instrument;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier recorded.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentViewModel_Factory implements Factory<InstrumentViewModel> {
  @Override
  public InstrumentViewModel get() {
    throw null;
  }
}
