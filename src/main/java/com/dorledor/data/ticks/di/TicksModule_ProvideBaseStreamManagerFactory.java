/*
 * Dagger Factory for the base stream manager binding of TicksModule; each get call throws a
 * NullPointerException instead of providing a manager.
 */
package com.dorledor.data.ticks.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TicksModule_ProvideBaseStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
