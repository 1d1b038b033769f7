/*
 * Dagger Factory binding for InstrumentSearchViewModel; Hilt's ViewModel machinery requests this
 * type through get() on the Factory interface.
 */
package com.dorledor.markets.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentSearchViewModel_Factory implements Factory<InstrumentSearchViewModel> {
  @Override
  public InstrumentSearchViewModel get() {
    throw null;
  }
}
