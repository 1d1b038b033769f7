/*
 * Dagger Factory binding for MarketsEffectHandler; the component asks for the handler only through
 * the get() method of the Factory interface.
 */
package com.dorledor.markets.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark this binding as unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MarketsEffectHandler_Factory implements Factory<MarketsEffectHandler> {
  @Override
  public MarketsEffectHandler get() {
    throw null;
  }
}
