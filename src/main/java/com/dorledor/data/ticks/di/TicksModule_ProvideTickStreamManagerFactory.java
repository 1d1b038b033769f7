/*
 * Dagger Factory for TicksModule's tick stream manager binding; get throws a NullPointerException
 * whenever invoked, so no manager is returned.
 */
package com.dorledor.data.ticks.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TicksModule_ProvideTickStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
