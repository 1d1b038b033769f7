/*
 * Dagger Factory binding for InstrumentSearchEffectHandler; the component requests the effect
 * handler only through the get() method of the Factory interface.
 */
package com.dorledor.markets.search.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentSearchEffectHandler_Factory implements Factory<InstrumentSearchEffectHandler> {
  @Override
  public InstrumentSearchEffectHandler get() {
    throw null;
  }
}
